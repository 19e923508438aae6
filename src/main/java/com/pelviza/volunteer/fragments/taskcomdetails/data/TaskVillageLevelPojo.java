package com.pelviza.volunteer.fragments.taskcomdetails.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelviza.volunteer.data.feedsdata.villageusers.UserData;

import java.util.List;

/**
 * Reply of getTaskTeamDetails for a village (type 4): its users, each with "Completed" or "Pending".
 */
public class TaskVillageLevelPojo {

    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("Tasks")
    @Expose
    private List<UserData> users;

    public int getStatus() {
        return status;
    }

    public List<UserData> getUsers() {
        return users;
    }
}
