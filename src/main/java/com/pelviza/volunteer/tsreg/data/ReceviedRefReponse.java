/*
 * Gson model of a referral-list response: a numeric Status plus two lists of the same element
 * type, UnAssingedPojo, one read from "assignedusers" and one from "unassignedusers".
 */
package com.pelviza.volunteer.tsreg.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReceviedRefReponse {

    @SerializedName("Status")
    @Expose
    private Integer status;
    /**
     * Both lists stay null, not empty, when their key is missing, so callers must check them
     * before iterating.
     */
    @SerializedName("assignedusers")
    @Expose
    private List<UnAssingedPojo> assignedusers = null;
    @SerializedName("unassignedusers")
    @Expose
    private List<UnAssingedPojo> unassignedusers = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<UnAssingedPojo> getAssignedusers() {
        return assignedusers;
    }

    public void setAssignedusers(List<UnAssingedPojo> assignedusers) {
        this.assignedusers = assignedusers;
    }

    public List<UnAssingedPojo> getUnassignedusers() {
        return unassignedusers;
    }

    public void setUnassignedusers(List<UnAssingedPojo> unassignedusers) {
        this.unassignedusers = unassignedusers;
    }

}
