/*
 * Maps a response with a status and two lists of Response records keyed "NotApproved" and
 * "FirstLevel", each of which stays null when its key is absent.
 */
package com.pelviza.volunteer.data.feedsdata.pendinglist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PendingApprovalByLevel {

    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("NotApproved")
    @Expose
    private List<Response> NotApproved = null;
    @SerializedName("FirstLevel")
    @Expose
    private List<Response> FirstLevel = null;

    public List<Response> getNotApproved() {
        return NotApproved;
    }

    public void setNotApproved(List<Response> list) {
        this.NotApproved = list;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<Response> getFirstLevel() {
        return FirstLevel;
    }

    public void setFirstLevel(List<Response> firstLevel) {
        this.FirstLevel = firstLevel;
    }

}
