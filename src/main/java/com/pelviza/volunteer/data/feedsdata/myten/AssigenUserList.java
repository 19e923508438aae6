/*
 * Gson target for a response that carries one AssinedUsers under "assignedTo", a list of the same
 * type under "list", and an Integer status.
 */
package com.pelviza.volunteer.data.feedsdata.myten;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssigenUserList {

    @SerializedName("assignedTo")
    @Expose
    private AssinedUsers assignedTo;
    @SerializedName("Status")
    @Expose
    private Integer status;
    /**
     * Stays null rather than empty when the JSON has no "list" key, so callers must check it
     * before iterating.
     */
    @SerializedName("list")
    @Expose
    private List<AssinedUsers> list = null;

    public AssinedUsers getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(AssinedUsers assignedTo) {
        this.assignedTo = assignedTo;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<AssinedUsers> getList() {
        return list;
    }

    public void setList(List<AssinedUsers> list) {
        this.list = list;
    }

}
