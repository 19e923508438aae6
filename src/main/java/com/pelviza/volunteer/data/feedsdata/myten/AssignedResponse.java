package com.pelviza.volunteer.data.feedsdata.myten;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of assignUser's reply.
 */
public class AssignedResponse {

    @SerializedName("Status")
    private Integer status;
    @SerializedName("Description")
    private String description;

    public Integer getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }
}
