package com.pelviza.volunteer.tsreg.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson reply of getTSAllUsers: a status code and every TS user.
 */
public class TSAllUsersList {

    @SerializedName("Status")
    private int status;
    @SerializedName("response")
    private ArrayList<UserTSInfo> response = null;

    public int getStatus() {
        return status;
    }

    public ArrayList<UserTSInfo> getResponse() {
        return response;
    }
}
