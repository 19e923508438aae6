/*
 * Gson model of one referral. It holds who referred the voter, the voter's name, id and phone
 * number, the constituency, division and polling station, the assigned coordinator and an
 * assignment flag. Every field is a String read from the JSON key of the same name.
 */
package com.pelviza.volunteer.tsreg.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Carries the same keys as UnAssingedPojo except referredByMobile, referredByName and id.
 */
public class ReferalPojo {

    /**
     * Unlike UnAssingedPojo, which reads this key as an Integer, this class keeps it as a String.
     * Gson reads a JSON number here as its text.
     */
    @SerializedName("referredByUserId")
    @Expose
    private String referredByUserId;
    @SerializedName("voterName")
    @Expose
    private String voterName;
    @SerializedName("constituency")
    @Expose
    private String constituency;
    @SerializedName("division")
    @Expose
    private String division;
    @SerializedName("voterId")
    @Expose
    private String voterId;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("assignedToCoordinator")
    @Expose
    private String assignedToCoordinator;
    @SerializedName("pollingStation")
    @Expose
    private String pollingStation;
    /**
     * Kept as text with no conversion to boolean, so the flag is whatever string the JSON holds.
     */
    @SerializedName("isAssigned")
    @Expose
    private String isAssigned;

    public String getReferredByUserId() {
        return referredByUserId;
    }

    public void setReferredByUserId(String referredByUserId) {
        this.referredByUserId = referredByUserId;
    }

    public String getVoterName() {
        return voterName;
    }

    public void setVoterName(String voterName) {
        this.voterName = voterName;
    }

    public String getConstituency() {
        return constituency;
    }

    public void setConstituency(String constituency) {
        this.constituency = constituency;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getVoterId() {
        return voterId;
    }

    public void setVoterId(String voterId) {
        this.voterId = voterId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAssignedToCoordinator() {
        return assignedToCoordinator;
    }

    public void setAssignedToCoordinator(String assignedToCoordinator) {
        this.assignedToCoordinator = assignedToCoordinator;
    }

    public String getPollingStation() {
        return pollingStation;
    }

    public void setPollingStation(String pollingStation) {
        this.pollingStation = pollingStation;
    }

    public String getIsAssigned() {
        return isAssigned;
    }

    public void setIsAssigned(String isAssigned) {
        this.isAssigned = isAssigned;
    }

}
