package com.pelviza.volunteer.data.feedsdata.twitterinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of getTwitterInfo: the user's Twitter tasks with what was done on each.
 */
public class TwitterInfo {

    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("twitterResponse")
    @Expose
    private List<TwitterResponse> twitterResponse;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<TwitterResponse> getTwitterResponse() {
        return twitterResponse;
    }

    public void setTwitterResponse(List<TwitterResponse> twitterResponse) {
        this.twitterResponse = twitterResponse;
    }
}
