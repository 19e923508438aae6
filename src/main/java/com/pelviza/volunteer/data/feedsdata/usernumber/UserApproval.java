package com.pelviza.volunteer.data.feedsdata.usernumber;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One approval of a user: who approved and when.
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

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(String approvedDate) {
        this.approvedDate = approvedDate;
    }
}
