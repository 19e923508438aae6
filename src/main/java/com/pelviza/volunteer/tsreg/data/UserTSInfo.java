package com.pelviza.volunteer.tsreg.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The TS user record in TSUserResponse, and the base of LoginData and TSReg.
 */
public class UserTSInfo {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("constituency")
    @Expose
    private String constituency;
    @SerializedName("mandalOrDivision")
    @Expose
    private String mandalOrDivision;
    @SerializedName("wardOrVillege")
    @Expose
    private String wardOrVillege;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getConstituency() {
        return constituency;
    }

    public void setConstituency(String constituency) {
        this.constituency = constituency;
    }

    public String getMandalOrDivision() {
        return mandalOrDivision;
    }

    public void setMandalOrDivision(String mandalOrDivision) {
        this.mandalOrDivision = mandalOrDivision;
    }

    public String getWardOrVillege() {
        return wardOrVillege;
    }

    public void setWardOrVillege(String wardOrVillege) {
        this.wardOrVillege = wardOrVillege;
    }
}
