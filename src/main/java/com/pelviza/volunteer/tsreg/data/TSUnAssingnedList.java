package com.pelviza.volunteer.tsreg.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getAssignedUsersListByUser: a status and the referred users.
 */
public class TSUnAssingnedList {

    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("response")
    @Expose
    private List<UnAssingedPojo> response = null;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<UnAssingedPojo> getResponse() {
        return response;
    }

    public void setResponse(List<UnAssingedPojo> response) {
        this.response = response;
    }
}
