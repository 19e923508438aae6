package com.pelviza.volunteer.data.feedsdata.userratings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of getUserRatings: the best and the least performers of the area asked for.
 */
public class UserRatings {

    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("topUsers")
    @Expose
    private List<UserPerformance> topUsers;
    @SerializedName("leastUsers")
    @Expose
    private List<UserPerformance> leastUsers;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<UserPerformance> getTopUsers() {
        return topUsers;
    }

    public void setTopUsers(List<UserPerformance> topUsers) {
        this.topUsers = topUsers;
    }

    public List<UserPerformance> getLeastUsers() {
        return leastUsers;
    }

    public void setLeastUsers(List<UserPerformance> leastUsers) {
        this.leastUsers = leastUsers;
    }
}
