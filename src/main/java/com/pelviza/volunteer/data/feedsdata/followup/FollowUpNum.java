package com.pelviza.volunteer.data.feedsdata.followup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getEventFollowers: the numbers an organizer has to follow up for an event.
 */
public class FollowUpNum {

    @SerializedName("response")
    @Expose
    private List<Follow> response;

    public List<Follow> getResponse() {
        return response;
    }
}
