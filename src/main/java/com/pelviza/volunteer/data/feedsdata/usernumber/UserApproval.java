package com.pelviza.volunteer.data.feedsdata.usernumber;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One approval of a user: who approved, and when.
 */
public class UserApproval implements Serializable {

    @SerializedName("userName")
    private String userName;
    @SerializedName("approvedDate")
    private String approvedDate;

    public String getUserName() {
        return userName;
    }

    public String getApprovedDate() {
        return approvedDate;
    }
}
