package com.pelviza.volunteer.fragments.whatsapp.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson request body of uploadWhatsAppDetails: a group, its place and its admins. Fields left unset
 * are left out of the JSON.
 */
public class WhatAppData {

    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("constituency")
    @Expose
    private String constituency;
    @SerializedName("mandal")
    @Expose
    private String mandal;
    @SerializedName("village")
    @Expose
    private String village;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("groupLink")
    @Expose
    private String groupLink;
    @SerializedName("groupName")
    @Expose
    private String groupName;
    @SerializedName("groupType")
    @Expose
    private String groupType;
    @SerializedName("adminInfo")
    @Expose
    private List<AdminInfo> adminInfo;

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setConstituency(String constituency) {
        this.constituency = constituency;
    }

    public void setMandal(String mandal) {
        this.mandal = mandal;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGroupLink(String groupLink) {
        this.groupLink = groupLink;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setAdminInfo(List<AdminInfo> adminInfo) {
        this.adminInfo = adminInfo;
    }
}
