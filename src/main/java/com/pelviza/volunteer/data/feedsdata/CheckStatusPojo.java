package com.pelviza.volunteer.data.feedsdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A server reply that only tells how a request went: a status (200 when done) and its description.
 */
public class CheckStatusPojo {

    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("Description")
    @Expose
    private String description;

    public int getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }
}
