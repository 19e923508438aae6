/*
 * Gson model of a person record carrying the user's location fields, a parent contact,
 * nra-prefixed contact details, party, caste and a numeric id. Every field is a String except id,
 * and each is bound to its key by @SerializedName, so field and accessor names can change without
 * changing the JSON. Fields absent from the JSON stay null.
 */
package com.pelviza.volunteer.data.feedsdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NRADataPojo {

    /**
     * userId is a String here, while Mahanadu and SendTwFbId hold it as an Integer, so the type
     * has to be minded when copying it between these models.
     */
    @SerializedName("userId")
    @Expose
    private String userId;
    /**
     * The four location fields are plain strings; nothing in this class checks them against the
     * location codes in Constants.
     */
    @SerializedName("userDist")
    @Expose
    private String userDist;
    @SerializedName("userCon")
    @Expose
    private String userCon;
    @SerializedName("userMandal")
    @Expose
    private String userMandal;
    @SerializedName("userVillage")
    @Expose
    private String userVillage;
    /**
     * Name, relation and number are separate keys filled independently, so any one may be null
     * while the others are set.
     */
    @SerializedName("fatherOrMotherName")
    @Expose
    private String fatherOrMotherName;
    @SerializedName("relation")
    @Expose
    private String relation;
    @SerializedName("fatherOrMotherNumber")
    @Expose
    private String fatherOrMotherNumber;
    @SerializedName("nraState")
    @Expose
    private String nraState;
    @SerializedName("nraEmail")
    @Expose
    private String nraEmail;
    @SerializedName("nraCity")
    @Expose
    private String nraCity;
    @SerializedName("nraAddress")
    @Expose
    private String nraAddress;
    @SerializedName("nraMobileNumber")
    @Expose
    private String nraMobileNumber;
    /**
     * The field is spelled nRaName but its key is nraName, matching the other nra-prefixed keys;
     * the accessors follow the field spelling as getnRaName and setnRaName.
     */
    @SerializedName("nraName")
    @Expose
    private String nRaName;
    @SerializedName("party")
    @Expose
    private String party;
    @SerializedName("caste")
    @Expose
    private String caste;
    /**
     * id is an Integer, so a missing key leaves null rather than 0, and unboxing it without a null
     * check throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    public String getNraCity() {
        return nraCity;
    }

    public void setNraCity(String nraCity) {
        this.nraCity = nraCity;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserDist() {
        return userDist;
    }

    public void setUserDist(String userDist) {
        this.userDist = userDist;
    }

    public String getUserCon() {
        return userCon;
    }

    public void setUserCon(String userCon) {
        this.userCon = userCon;
    }

    public String getUserMandal() {
        return userMandal;
    }

    public void setUserMandal(String userMandal) {
        this.userMandal = userMandal;
    }

    public String getUserVillage() {
        return userVillage;
    }

    public void setUserVillage(String userVillage) {
        this.userVillage = userVillage;
    }

    public String getFatherOrMotherName() {
        return fatherOrMotherName;
    }

    public void setFatherOrMotherName(String fatherOrMotherName) {
        this.fatherOrMotherName = fatherOrMotherName;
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

    public String getnRaName() {
        return nRaName;
    }

    public void setnRaName(String nRaName) {
        this.nRaName = nRaName;
    }

    public String getNraMobileNumber() {
        return nraMobileNumber;
    }

    public void setNraMobileNumber(String nraMobileNumber) {
        this.nraMobileNumber = nraMobileNumber;
    }

    public String getNraEmail() {
        return nraEmail;
    }

    public void setNraEmail(String nraEmail) {
        this.nraEmail = nraEmail;
    }

    public String getNraState() {
        return nraState;
    }

    public void setNraState(String nraState) {
        this.nraState = nraState;
    }

    public String getNraAddress() {
        return nraAddress;
    }

    public void setNraAddress(String nraAddress) {
        this.nraAddress = nraAddress;
    }

    public String getParty() {
        return party;
    }

    public void setParty(String party) {
        this.party = party;
    }

    public String getCaste() {
        return caste;
    }

    public void setCaste(String caste) {
        this.caste = caste;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

}
