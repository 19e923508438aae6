package com.pelviza.volunteer.data.feedsdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One comment on a Facebook page post (Graph API): its text and when it was made (ISO time).
 */
public class CommentsData {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("created_time")
    @Expose
    private String createdTime;

    public String getMessage() {
        return message;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
