package com.pelviza.volunteer.chating.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One app user of an area (getGetContacts); the next page starts after userId.
 */
public class ContactsData implements Serializable {

    @SerializedName("userId")
    @Expose
    private int userId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("fbUserId")
    @Expose
    private String fbUserId;

    public int getUserId() {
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
