package com.pelviza.volunteer.tsreg.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getVoterList: a status and the voters found.
 */
public class VoterList {

    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("response")
    @Expose
    private List<VoterPojo> response = null;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<VoterPojo> getResponse() {
        return response;
    }

    public void setResponse(List<VoterPojo> response) {
        this.response = response;
    }
}
