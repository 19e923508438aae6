package com.pelviza.volunteer.reports.votersearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getAPVoterList: a status and the voters found.
 */
public class VoterList {

    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("response")
    @Expose
    private List<VolunteerVote> response = null;

    public int getStatus() {
        return status;
    }

    public List<VolunteerVote> getResponse() {
        return response;
    }
}
