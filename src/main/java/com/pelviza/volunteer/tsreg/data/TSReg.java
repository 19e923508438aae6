package com.pelviza.volunteer.tsreg.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of postTSElectionReg and postUpdateTSUser: the TS user record, with the same keys as
 * LoginData.
 */
public class TSReg {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("gcmId")
    @Expose
    private String gcmId;
    @SerializedName("os")
    @Expose
    private String os;
    @SerializedName("state")
    @Expose
    private String state;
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
    @SerializedName("voterId")
    @Expose
    private String voterId;
    @SerializedName("partyMembershipId")
    @Expose
    private String partyMembershipId;
    @SerializedName("otpVerified")
    @Expose
    private Integer otpVerified;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getGcmId() {
        return gcmId;
    }

    public void setGcmId(String gcmId) {
        this.gcmId = gcmId;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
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

    public String getVoterId() {
        return voterId;
    }

    public void setVoterId(String voterId) {
        this.voterId = voterId;
    }

    public String getPartyMembershipId() {
        return partyMembershipId;
    }

    public void setPartyMembershipId(String partyMembershipId) {
        this.partyMembershipId = partyMembershipId;
    }

    public Integer getOtpVerified() {
        return otpVerified;
    }

    public void setOtpVerified(Integer otpVerified) {
        this.otpVerified = otpVerified;
    }
}
