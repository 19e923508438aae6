/*
 * Gson model for the team count response. Its "Status" key maps to status and its "ActiveUsers"
 * array maps to the AllTeamPojo list that FragTeamPerf sorts and shows. A missing key leaves its
 * field null.
 */
package com.pelviza.volunteer.fragments.teamperformers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamList {

    @SerializedName("Status")
    @Expose
    private Integer status;
    /**
     * FragTeamPerf treats a null or empty list as no data and keeps its current view.
     */
    @SerializedName("ActiveUsers")
    @Expose
    private List<AllTeamPojo> activeUsers = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<AllTeamPojo> getActiveUsers() {
        return activeUsers;
    }

    public void setActiveUsers(List<AllTeamPojo> activeUsers) {
        this.activeUsers = activeUsers;
    }

}
