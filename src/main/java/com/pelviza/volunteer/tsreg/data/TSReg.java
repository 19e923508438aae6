package com.pelviza.volunteer.tsreg.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of postTSElectionReg and postUpdateTSUser: the TS user record, with the same keys as
 * LoginData.
 */
public class TSReg extends UserTSInfo {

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
    @SerializedName("voterId")
    @Expose
    private String voterId;
    @SerializedName("partyMembershipId")
    @Expose
    private String partyMembershipId;
    @SerializedName("otpVerified")
    @Expose
    private Integer otpVerified;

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
