package com.pelviza.volunteer.data.feedsdata.twitterinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getTwitterInfo: the user's Twitter tasks, each with what the user has done of it.
 */
public class TwitterInfo {

    @SerializedName("TwitterResponse")
    @Expose
    private List<TwitterResponse> twitterResponse;

    public List<TwitterResponse> getTwitterResponse() {
        return twitterResponse;
    }
}
