package com.pelviza.volunteer.fragments.nranri.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of getNRINRAUsers("nri", ...): one page of the uploaded NRIs.
 */
public class NRIUsers {

    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("Users")
    @Expose
    private List<NRIPojo> users;

    public int getStatus() {
        return status;
    }

    public List<NRIPojo> getUsers() {
        return users;
    }
}
