package com.pelviza.volunteer.data.feedsdata.profileupdate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelviza.volunteer.data.feedsdata.loginresponse.LoginUserDetails;

/**
 * Reply of postUpDateUserDetails: a status, a message and the updated user record.
 */
public class UpdateProfile {

    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("Description")
    @Expose
    private String message;
    @SerializedName("response")
    @Expose
    private LoginUserDetails response;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public LoginUserDetails getResponse() {
        return response;
    }

    public void setResponse(LoginUserDetails response) {
        this.response = response;
    }
}
