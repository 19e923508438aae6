package com.pelviza.volunteer.fragments.activeusers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One area of the active-user report: its users, how many were active, and that as a percentage.
 */
public class ActiveUserPojo {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("total")
    @Expose
    private String total;
    @SerializedName("active")
    @Expose
    private String active;
    @SerializedName("percentage")
    @Expose
    private String percentage;

    public String getName() {
        return name;
    }

    public String getTotal() {
        return total;
    }

    public String getActive() {
        return active;
    }

    public String getPercentage() {
        return percentage;
    }
}
