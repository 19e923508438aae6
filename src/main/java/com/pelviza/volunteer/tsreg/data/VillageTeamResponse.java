package com.pelviza.volunteer.tsreg.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getTSUserPenAppByVillage: a status and the village's TS users.
 */
public class VillageTeamResponse {

    @SerializedName("Status")
    @Expose
    private int status;

    @SerializedName("list")
    @Expose
    private List<TSVillageUser> list;

    public int getStatus() {
        return status;
    }

    public List<TSVillageUser> getList() {
        return list;
    }
}
