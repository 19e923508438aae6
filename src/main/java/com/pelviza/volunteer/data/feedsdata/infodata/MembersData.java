/*
 * Wraps a members reply that Gson splits into an integer "Status" and three lists of Info entries,
 * filed under "Decline", "Pending" and "Accept".
 */
package com.pelviza.volunteer.data.feedsdata.infodata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MembersData {
    @SerializedName("Status")
    @Expose
    private Integer status;
    /**
     * Each list starts null and stays null when its key is absent from the JSON, while an empty
     * JSON array yields an empty list. Callers must null-check before iterating.
     */
    @SerializedName("Decline")
    @Expose
    private List<Info> decline = null;
    @SerializedName("Pending")
    @Expose
    private List<Info> pending = null;
    @SerializedName("Accept")
    @Expose
    private List<Info> accept = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<Info> getDecline() {
        return decline;
    }

    public void setDecline(List<Info> decline) {
        this.decline = decline;
    }

    public List<Info> getPending() {
        return pending;
    }

    public void setPending(List<Info> pending) {
        this.pending = pending;
    }

    public List<Info> getAccept() {
        return accept;
    }

    public void setAccept(List<Info> accept) {
        this.accept = accept;
    }

}
