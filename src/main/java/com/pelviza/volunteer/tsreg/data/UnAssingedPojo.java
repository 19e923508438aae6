/*
 * Gson model of one referred voter, the element type of both lists in ReceviedRefReponse. Besides
 * the voter's name, id, phone, constituency, division and polling station, it holds the referrer's
 * user id, name and mobile, the assigned coordinator, an assignment flag and a record id. Field
 * and accessor order in the class does not matter, because Gson matches each field by its
 * @SerializedName key.
 */
package com.pelviza.volunteer.tsreg.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnAssingedPojo {

    /**
     * This field is an Integer, so the JSON value must be a number or a numeric string. Any other
     * text makes Gson throw a JsonSyntaxException during parsing.
     */
    @SerializedName("referredByUserId")
    @Expose
    private Integer referredByUserId;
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
    /**
     * Kept as a String, unlike the numeric referrer id.
     */
    @SerializedName("assignedToCoordinator")
    @Expose
    private String assignedToCoordinator;
    @SerializedName("pollingStation")
    @Expose
    private String pollingStation;
    /**
     * Kept as a String, so what the flag means depends on the text the JSON puts there.
     */
    @SerializedName("isAssigned")
    @Expose
    private String isAssigned;

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getIsAssigned() {
        return isAssigned;
    }

    public void setIsAssigned(String isAssigned) {
        this.isAssigned = isAssigned;
    }

    public Integer getReferredByUserId() {
        return referredByUserId;
    }

    public void setReferredByUserId(Integer referredByUserId) {
        this.referredByUserId = referredByUserId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getConstituency() {
        return constituency;
    }

    public void setConstituency(String constituency) {
        this.constituency = constituency;
    }

    public String getVoterName() {
        return voterName;
    }

    public void setVoterName(String voterName) {
        this.voterName = voterName;
    }

    /**
     * Of the two referral models, only this class reads referredByMobile, referredByName and id.
     */
    @SerializedName("referredByMobile")
    @Expose
    private String referredByMobile;


    public String getReferredByMobile() {
        return referredByMobile;
    }

    public void setReferredByMobile(String referredByMobile) {
        this.referredByMobile = referredByMobile;
    }

    public String getPollingStation() {
        return pollingStation;
    }

    public void setPollingStation(String pollingStation) {
        this.pollingStation = pollingStation;
    }

    public String getReferredByName() {
        return referredByName;
    }

    public void setReferredByName(String referredByName) {
        this.referredByName = referredByName;
    }

    @SerializedName("referredByName")
    @Expose
    private String referredByName;


    /**
     * This record id is separate from referredByUserId and voterId, and it is null when the key is
     * absent.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getVoterId() {
        return voterId;
    }

    public void setVoterId(String voterId) {
        this.voterId = voterId;
    }


    public String getAssignedToCoordinator() {
        return assignedToCoordinator;
    }

    public void setAssignedToCoordinator(String assignedToCoordinator) {
        this.assignedToCoordinator = assignedToCoordinator;
    }


}
