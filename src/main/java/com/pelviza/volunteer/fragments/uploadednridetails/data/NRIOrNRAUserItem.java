package com.pelviza.volunteer.fragments.uploadednridetails.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One person of a village in the NRI/NRA drill-down; the id opens the person's details.
 */
public class NRIOrNRAUserItem {

    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("id")
    @Expose
    private String id;

    public String getUserName() {
        return userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getId() {
        return id;
    }
}
