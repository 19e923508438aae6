package com.pelviza.volunteer.data.feedsdata.committeedetails;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of getCommities' reply: the members of the committees asked for.
 */
public class CommittesList {

    @SerializedName("response")
    private List<CommitteNumber> list;

    public List<CommitteNumber> getList() {
        return list;
    }
}
