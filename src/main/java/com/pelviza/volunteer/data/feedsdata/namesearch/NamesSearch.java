package com.pelviza.volunteer.data.feedsdata.namesearch;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of getSearchName's reply: the volunteers whose names match.
 */
public class NamesSearch {

    @SerializedName("Status")
    private Integer status;
    @SerializedName("response")
    private List<NamesData> response;

    public Integer getStatus() {
        return status;
    }

    public List<NamesData> getResponse() {
        return response;
    }
}
