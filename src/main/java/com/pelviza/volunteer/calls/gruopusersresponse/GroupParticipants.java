package com.pelviza.volunteer.calls.gruopusersresponse;

import java.util.List;

/**
 * One participant of a group call, with each call made to it, the latest last.
 */
public class GroupParticipants {

    private String number;
    private List<GroupCallData> calls;

    public String getNumber() {
        return number;
    }

    public List<GroupCallData> getCalls() {
        return calls;
    }
}
