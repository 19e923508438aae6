/*
 * Holds one NRI user record as Gson maps it to and from JSON: each private String field is bound
 * to a JSON key through @SerializedName, and each getter and setter pair reads or replaces that
 * one field with no checks or conversion. The keys mix casing styles, such as NRICountry, userDist
 * and nriName, so the annotation values, not the Java field names, must match the server payload
 * exactly.
 */
package com.pelviza.volunteer.fragments.uploadednridetails.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NRIUsersPojo {

    @SerializedName("NRICountry")
    @Expose
    private String nRICountry;
    @SerializedName("caste")
    @Expose
    private String caste;
    @SerializedName("userDist")
    @Expose
    private String userDist;
    @SerializedName("NRIMobileNumber")
    @Expose
    private String nRIMobileNumber;
    /**
     * userId here and id further down come from two distinct JSON keys; nothing in this class
     * links them or checks that they agree.
     */
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("userCon")
    @Expose
    private String userCon;
    @SerializedName("relation")
    @Expose
    private String relation;
    /**
     * Phone numbers are held as String, so a leading zero or plus sign in a JSON string value is
     * kept as sent rather than lost to numeric parsing.
     */
    @SerializedName("fatherOrMotherNumber")
    @Expose
    private String fatherOrMotherNumber;
    @SerializedName("nriName")
    @Expose
    private String nriName;
    @SerializedName("userVillage")
    @Expose
    private String userVillage;
    /**
     * Unlike most keys here, Party is capitalised in the JSON, while the field is lower-case.
     */
    @SerializedName("Party")
    @Expose
    private String party;
    @SerializedName("NRIStateOrCity")
    @Expose
    private String nRIStateOrCity;
    @SerializedName("fatherOrMotherName")
    @Expose
    private String fatherOrMotherName;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("userMandal")
    @Expose
    private String userMandal;
    @SerializedName("NRIEmail")
    @Expose
    private String nRIEmail;
    @SerializedName("NRIAddress")
    @Expose
    private String nRIAddress;

    /**
     * The accessor uses upper-case NRI while the field is nRICountry; the other NRI-prefixed
     * accessors follow the same pattern. Each getter returns null when its key was absent from the
     * JSON, since no field has a default value.
     */
    public String getNRICountry() {
        return nRICountry;
    }

    public void setNRICountry(String nRICountry) {
        this.nRICountry = nRICountry;
    }

    public String getCaste() {
        return caste;
    }

    public void setCaste(String caste) {
        this.caste = caste;
    }

    public String getUserDist() {
        return userDist;
    }

    public void setUserDist(String userDist) {
        this.userDist = userDist;
    }

    public String getNRIMobileNumber() {
        return nRIMobileNumber;
    }

    public void setNRIMobileNumber(String nRIMobileNumber) {
        this.nRIMobileNumber = nRIMobileNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserCon() {
        return userCon;
    }

    public void setUserCon(String userCon) {
        this.userCon = userCon;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getFatherOrMotherNumber() {
        return fatherOrMotherNumber;
    }

    public void setFatherOrMotherNumber(String fatherOrMotherNumber) {
        this.fatherOrMotherNumber = fatherOrMotherNumber;
    }

    public String getNriName() {
        return nriName;
    }

    public void setNriName(String nriName) {
        this.nriName = nriName;
    }

    public String getUserVillage() {
        return userVillage;
    }

    public void setUserVillage(String userVillage) {
        this.userVillage = userVillage;
    }

    public String getParty() {
        return party;
    }

    public void setParty(String party) {
        this.party = party;
    }

    public String getNRIStateOrCity() {
        return nRIStateOrCity;
    }

    public void setNRIStateOrCity(String nRIStateOrCity) {
        this.nRIStateOrCity = nRIStateOrCity;
    }

    public String getFatherOrMotherName() {
        return fatherOrMotherName;
    }

    public void setFatherOrMotherName(String fatherOrMotherName) {
        this.fatherOrMotherName = fatherOrMotherName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserMandal() {
        return userMandal;
    }

    public void setUserMandal(String userMandal) {
        this.userMandal = userMandal;
    }

    public String getNRIEmail() {
        return nRIEmail;
    }

    public void setNRIEmail(String nRIEmail) {
        this.nRIEmail = nRIEmail;
    }

    public String getNRIAddress() {
        return nRIAddress;
    }

    public void setNRIAddress(String nRIAddress) {
        this.nRIAddress = nRIAddress;
    }

}
