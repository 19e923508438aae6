package com.pelviza.volunteer.tsreg.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The TS user record in the reply of getTSUserLogin. "otpVerified" is "0" until the number is
 * verified.
 */
public class LoginData {

    @SerializedName("id")
    @Expose
    private Integer id;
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
    @SerializedName("otpVerified")
    @Expose
    private String otpVerified;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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

    public String getOtpVerified() {
        return otpVerified;
    }

    public void setOtpVerified(String otpVerified) {
        this.otpVerified = otpVerified;
    }
}
