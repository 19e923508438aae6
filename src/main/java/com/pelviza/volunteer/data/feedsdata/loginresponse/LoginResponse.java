/*
 * Models the login reply: a numeric "Status", a "Description" text, and the user's details as a
 * LoginUserDetails object read from the "response" key.
 */
package com.pelviza.volunteer.data.feedsdata.loginresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    /**
     * A primitive int, so a missing "Status" key reads as 0 rather than null.
     */
    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("Description")
    @Expose
    private String description;


    @SerializedName("response")
    @Expose
    private LoginUserDetails loginUserDetails;

    public void setStatus(int status) {
        this.status = status;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public LoginUserDetails getLoginUserDetails() {
        return loginUserDetails;
    }

    public void setLoginUserDetails(LoginUserDetails loginUserDetails) {
        this.loginUserDetails = loginUserDetails;
    }

    public int getStatus() {
        return status;
    }

    /**
     * This overload takes a boxed Integer. Passing null throws NullPointerException when the value
     * is unboxed into the int field.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }


}
