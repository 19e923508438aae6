package com.pelviza.volunteer.data.feedsdata.userstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Approval record of a user. "status" is "Approved" once approved; the admin type is the numeric
 * role the server keeps under "adminRole", as in LoginUserDetails.
 */
public class Response {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("adminRole")
    @Expose
    private String adminType;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdminType() {
        return adminType;
    }

    public void setAdminType(String adminType) {
        this.adminType = adminType;
    }
}
