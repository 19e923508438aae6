/*
 * Gson model of the active-users reply. The "ActiveUsers" array maps to activeUsers and "Status"
 * maps to status, and either one stays null when its key is absent.
 */
package com.pelviza.volunteer.fragments.activeusers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActiveListPojo {

    @SerializedName("ActiveUsers")
    @Expose
    private List<ActiveUserPojo> activeUsers = null;
    @SerializedName("Status")
    @Expose
    private Integer status;

    public List<ActiveUserPojo> getActiveUsers() {
        return activeUsers;
    }

    public void setActiveUsers(List<ActiveUserPojo> activeUsers) {
        this.activeUsers = activeUsers;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
