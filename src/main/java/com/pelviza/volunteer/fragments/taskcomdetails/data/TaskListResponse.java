package com.pelviza.volunteer.fragments.taskcomdetails.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getTaskDetailsBasedOnDate: the tasks created in the date range.
 */
public class TaskListResponse {

    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("Tasks")
    @Expose
    private List<TaskListPojo> tasks;

    public int getStatus() {
        return status;
    }

    public List<TaskListPojo> getTasks() {
        return tasks;
    }
}
