/*
 * Holds a parsed reply with a status code, a description and a list of user records under the
 * "response" key. Gson fills the fields by reflection from the @SerializedName keys, and the
 * accessors only read or replace them.
 */
package com.pelviza.volunteer.data.feedsdata.usernumber;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserAll {

    /**
     * Gson matches keys case-sensitively, so a reply that sends "status" in lower case leaves this
     * null.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("response")
    @Expose
    private List<UserNumberDetails> userNumberDetailsList = null;
    @SerializedName("Description")
    @Expose
    private String Description;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<UserNumberDetails> getUserNumberDetailsList() {
        return userNumberDetailsList;
    }

    public void setUserNumberDetailsList(List<UserNumberDetails> userNumberDetailsList) {
        this.userNumberDetailsList = userNumberDetailsList;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }


}
