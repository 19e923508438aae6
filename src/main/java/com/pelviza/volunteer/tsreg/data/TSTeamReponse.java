package com.pelviza.volunteer.tsreg.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getTSUserList and getTSUserPenAppMandalByConDis: a status and the areas with their counts.
 */
public class TSTeamReponse {

    @SerializedName("Status")
    @Expose
    private int status;

    @SerializedName("list")
    @Expose
    private List<TSTeamData> list;

    public int getStatus() {
        return status;
    }

    public List<TSTeamData> getList() {
        return list;
    }
}
