package com.pelviza.volunteer.chating.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A page of app users of an area (getGetContacts).
 */
public class ContactsListData implements Serializable {

    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("response")
    @Expose
    private List<ContactsData> response;

    public Integer getStatus() {
        return status;
    }

    public List<ContactsData> getResponse() {
        return response;
    }
}
