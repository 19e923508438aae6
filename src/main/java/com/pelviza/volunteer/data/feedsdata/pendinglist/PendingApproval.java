package com.pelviza.volunteer.data.feedsdata.pendinglist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of getPendingApprovalList's reply as one list: every registration waiting for
 * approval in the user's area.
 */
public class PendingApproval {

    @SerializedName("Status")
    private Integer status;
    @SerializedName("response")
    private List<Response> response;

    public Integer getStatus() {
        return status;
    }

    public List<Response> getResponse() {
        return response;
    }
}
