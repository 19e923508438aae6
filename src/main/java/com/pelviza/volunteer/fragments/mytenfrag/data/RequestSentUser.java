package com.pelviza.volunteer.fragments.mytenfrag.data;

import com.google.gson.annotations.SerializedName;

/**
 * A request the user has sent: to whom, and its status ("Requested", "Accepted" or "Declined").
 */
public class RequestSentUser {

    @SerializedName("name")
    private String name;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("status")
    private String status;

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getStatus() {
        return status;
    }
}
