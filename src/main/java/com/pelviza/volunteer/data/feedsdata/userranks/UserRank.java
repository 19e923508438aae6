package com.pelviza.volunteer.data.feedsdata.userranks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of getUserRanks: a status, the user's role and the user's points and ranks.
 */
public class UserRank {

    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("role")
    @Expose
    private int role;
    @SerializedName("response")
    @Expose
    private Response response;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
