package com.pelviza.volunteer.data.feedsdata.committeedetails;

import com.google.gson.annotations.SerializedName;

/**
 * A committee member: name, phone number, committee role (the numeric adminRole) and the region
 * (the mandal) of the committee.
 */
public class CommitteNumber {

    @SerializedName("name")
    private String name;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("adminRole")
    private String role;
    @SerializedName("region")
    private String region;

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRole() {
        return role;
    }

    public String getRegion() {
        return region;
    }
}
