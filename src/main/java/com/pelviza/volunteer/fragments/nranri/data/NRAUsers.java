package com.pelviza.volunteer.fragments.nranri.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of getNRINRAUsers("nra", ...): one page of the uploaded NRAs.
 */
public class NRAUsers {

    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("Users")
    @Expose
    private List<NRAPojo> users;

    public int getStatus() {
        return status;
    }

    public List<NRAPojo> getUsers() {
        return users;
    }
}
