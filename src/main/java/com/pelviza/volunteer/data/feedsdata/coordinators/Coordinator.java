package com.pelviza.volunteer.data.feedsdata.coordinators;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getUserNumbers: a status and the coordinators of the user's area.
 */
public class Coordinator {

    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("response")
    @Expose
    private List<UserCoordinator> response = null;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<UserCoordinator> getResponse() {
        return response;
    }

    public void setResponse(List<UserCoordinator> response) {
        this.response = response;
    }
}
