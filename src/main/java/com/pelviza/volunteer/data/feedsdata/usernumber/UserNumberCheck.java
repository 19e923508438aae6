/*
 * Holds a parsed reply with a status code and a single user record under "user", using the same
 * record type that the list reply uses.
 */
package com.pelviza.volunteer.data.feedsdata.usernumber;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserNumberCheck {

    @SerializedName("Status")
    @Expose
    private Integer status;
    /**
     * This stays null when the reply has no "user" key, so callers must check it before they read
     * any detail.
     */
    @SerializedName("user")
    @Expose
    private UserNumberDetails user;


    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public UserNumberDetails getUser() {
        return user;
    }

    public void setUser(UserNumberDetails user) {
        this.user = user;
    }

}
