package com.pelviza.volunteer.fragments.taskcomdetails.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One area in a task's completion: how many of its users have done the task and how many have not.
 */
public class TaskTeamData {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("completed")
    @Expose
    private Integer completed;
    @SerializedName("pending")
    @Expose
    private Integer pending;

    public String getName() {
        return name;
    }

    public Integer getCompleted() {
        return completed;
    }

    public Integer getPending() {
        return pending;
    }
}
