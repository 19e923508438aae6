package com.pelviza.volunteer.data.feedsdata.usertasks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getAllTasks: a status and the social-media tasks.
 */
public class ApiTasksData {

    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("response")
    @Expose
    private List<Response> response;

    public int getStatus() {
        return status;
    }

    public List<Response> getResponse() {
        return response;
    }
}
