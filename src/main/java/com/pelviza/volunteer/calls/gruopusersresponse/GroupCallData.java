package com.pelviza.volunteer.calls.gruopusersresponse;

/**
 * One call to a participant: its state, "Queued", "InProgress" or "Completed".
 */
public class GroupCallData {

    private String callStatus;

    public String getCallStatus() {
        return callStatus;
    }
}
