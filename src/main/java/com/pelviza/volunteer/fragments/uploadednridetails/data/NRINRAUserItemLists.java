/*
 * Gson-mapped response wrapper pairing a numeric Status with a UserInfo array of NRIOrNRAUserItem
 * entries; the accessors only read or replace these two fields, with no checks or copying.
 */
package com.pelviza.volunteer.fragments.uploadednridetails.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NRINRAUserItemLists {

    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("UserInfo")
    @Expose
    private ArrayList<NRIOrNRAUserItem> userInfo = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public ArrayList<NRIOrNRAUserItem> getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ArrayList<NRIOrNRAUserItem> userInfo) {
        this.userInfo = userInfo;
    }

}
