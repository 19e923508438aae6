/*
 * Gson model of a user response: the user record under "response", a numeric "Status" and a
 * TSUserRolePojo under "userRoles". Each field is null if its key is absent.
 */
package com.pelviza.volunteer.tsreg.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TSUserResponse {

    @SerializedName("response")
    @Expose
    private UserTSInfo response;

    /**
     * This is a boxed Integer, so an absent Status is null, and unboxing it throws a
     * NullPointerException.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;

    @SerializedName("userRoles")
    @Expose
    private TSUserRolePojo userRoles;

    public TSUserRolePojo getUserRoles() {
        return userRoles;
    }

    public void setUserRoles(TSUserRolePojo userRoles) {
        this.userRoles = userRoles;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public UserTSInfo getResponse() {
        return response;
    }

    public void setResponse(UserTSInfo response) {
        this.response = response;
    }


}
