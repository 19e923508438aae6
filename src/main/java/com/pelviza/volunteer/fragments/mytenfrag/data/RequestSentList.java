package com.pelviza.volunteer.fragments.mytenfrag.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of getIRequstedUsers' reply: the requests the user has sent.
 */
public class RequestSentList {

    @SerializedName("Status")
    private Integer status;
    @SerializedName("list")
    private List<RequestSentUser> list;

    public Integer getStatus() {
        return status;
    }

    public List<RequestSentUser> getList() {
        return list;
    }
}
