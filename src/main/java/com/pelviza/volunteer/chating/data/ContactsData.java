package com.pelviza.volunteer.chating.data;

import com.google.gson.annotations.SerializedName;

/**
 * One volunteer of an area, as getGetContacts lists them.
 */
public class ContactsData {

    @SerializedName("userId")
    private Integer userId;
    @SerializedName("name")
    private String name;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("fbUserId")
    private String fbUserId;

    public Integer getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getFbUserId() {
        return fbUserId;
    }
}
