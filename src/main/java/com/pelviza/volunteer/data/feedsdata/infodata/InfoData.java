package com.pelviza.volunteer.data.feedsdata.infodata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getOrgInfo and getTraInfo: an event's organizers or trainers.
 */
public class InfoData {

    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("response")
    @Expose
    private List<Info> response;

    public Integer getStatus() {
        return status;
    }

    public List<Info> getResponse() {
        return response;
    }
}
