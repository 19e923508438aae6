package com.pelviza.volunteer.fragments.uploadednridetails.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the NRI/NRA count drill-down: an area's name and how many were uploaded there.
 */
public class NRITeamCountPojo {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("count")
    @Expose
    private String count;

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }
}
