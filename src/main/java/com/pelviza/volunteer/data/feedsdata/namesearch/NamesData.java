package com.pelviza.volunteer.data.feedsdata.namesearch;

import com.google.gson.annotations.SerializedName;

/**
 * A volunteer found by name.
 */
public class NamesData {

    @SerializedName("name")
    private String userName;
    @SerializedName("phoneNumber")
    private String phoneNumber;

    public String getUserName() {
        return userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
