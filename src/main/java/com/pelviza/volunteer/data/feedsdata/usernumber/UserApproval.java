package com.pelviza.volunteer.data.feedsdata.usernumber;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Who approved a user, and when.
 */
public class UserApproval implements Serializable {

    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("approvedDate")
    @Expose
    private String approvedDate;

    public String getUserName() {
        return userName;
    }

    public String getApprovedDate() {
        return approvedDate;
    }
}
