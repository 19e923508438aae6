package com.pelviza.volunteer.data.feedsdata.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A leader who attended an event. Kept as JSON {"name", "des"}, as FragEventPhotoUpload writes it.
 */
public class Leaders {

    @SerializedName("name")
    @Expose
    private String leaderName;
    @SerializedName("des")
    @Expose
    private String designation;

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }
}
