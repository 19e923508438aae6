package com.pelviza.volunteer.data.feedsdata.cbnarmyteam;

import com.google.gson.annotations.SerializedName;

/**
 * An area with how many of its volunteers are approved and how many still pending.
 */
public class CBNArmyTeamData {

    @SerializedName("name")
    private String name;
    @SerializedName("approved")
    private String approved;
    @SerializedName("pending")
    private String pending;

    public String getName() {
        return name;
    }

    public String getApproved() {
        return approved;
    }

    public String getPending() {
        return pending;
    }
}
