/*
 * Gson target for a response with an Integer status and the entries found under the JSON key
 * "NotApproved".
 */
package com.pelviza.volunteer.data.feedsdata.pendingOTP;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PendingList {

    @SerializedName("Status")
    @Expose
    private Integer status;
    /**
     * Left null when the key is missing, while an empty JSON array yields an empty list instead.
     */
    @SerializedName("NotApproved")
    @Expose
    private List<NotApproved> notApproved = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<NotApproved> getNotApproved() {
        return notApproved;
    }

    public void setNotApproved(List<NotApproved> notApproved) {
        this.notApproved = notApproved;
    }

}
