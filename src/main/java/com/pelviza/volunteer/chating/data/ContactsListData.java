package com.pelviza.volunteer.chating.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getGetContacts: a status and one page of an area's volunteers.
 */
public class ContactsListData {

    @SerializedName("Status")
    private Integer status;
    @SerializedName("response")
    private List<ContactsData> response;

    public Integer getStatus() {
        return status;
    }

    public List<ContactsData> getResponse() {
        return response;
    }
}
