/*
 * Gson model of overall counts read from TotalUsers, TotalFB, TotalTwitter and TotalFBAndTwitter,
 * each left null when its key is absent.
 */
package com.pelviza.volunteer.charts.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Total {
    @SerializedName("TotalFBAndTwitter")
    @Expose
    private Integer TotalFBAndTwitter;
    @SerializedName("TotalFB")
    @Expose
    private Integer totalFB;
    @SerializedName("TotalUsers")
    @Expose
    private Integer totalUsers;

    @SerializedName("TotalTwitter")
    @Expose
    private Integer totalTwitter;

    public Integer getTotalFBAndTwitter() {
        return TotalFBAndTwitter;
    }

    public void setTotalFBAndTwitter(Integer totalFBAndTwitter) {
        TotalFBAndTwitter = totalFBAndTwitter;
    }

    public Integer getTotalFB() {
        return totalFB;
    }

    public void setTotalFB(Integer totalFB) {
        this.totalFB = totalFB;
    }

    public Integer getTotalUsers() {
        return totalUsers;
    }

    public void setTotalUsers(Integer totalUsers) {
        this.totalUsers = totalUsers;
    }

    public Integer getTotalTwitter() {
        return totalTwitter;
    }

    public void setTotalTwitter(Integer totalTwitter) {
        this.totalTwitter = totalTwitter;
    }
}
