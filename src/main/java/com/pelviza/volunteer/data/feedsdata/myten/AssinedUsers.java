package com.pelviza.volunteer.data.feedsdata.myten;

import com.google.gson.annotations.SerializedName;

/**
 * A volunteer of a My Ten team or request: name and phone number.
 */
public class AssinedUsers {

    @SerializedName("name")
    private String name;
    @SerializedName("phoneNumber")
    private String phoneNumber;

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
