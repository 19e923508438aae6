package com.pelviza.volunteer.data.feedsdata.villageusers;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of getUserPenAppByVillage's reply: the volunteers of a village.
 */
public class UserVillage {

    @SerializedName("Status")
    private int status;
    @SerializedName("response")
    private List<UserData> list;

    public int getStatus() {
        return status;
    }

    public List<UserData> getList() {
        return list;
    }
}
