/*
 * Gson model of a person record shaped like NRADataPojo, sharing its user, location and
 * parent-contact keys, but with NRI-prefixed country, state or city, email, address, mobile and
 * name fields and no separate city field. All fields are Strings except the Integer id, each bound
 * to its key by @SerializedName.
 */
package com.pelviza.volunteer.data.feedsdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NRIDataPojo {

    /**
     * These user and location keys match NRADataPojo's exactly, so the same JSON fields fill
     * either model.
     */
    @SerializedName("userId")
    @Expose
    private String userId;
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
    @SerializedName("fatherOrMotherName")
    @Expose
    private String fatherOrMotherName;
    @SerializedName("relation")
    @Expose
    private String relation;
    @SerializedName("fatherOrMotherNumber")
    @Expose
    private String fatherOrMotherNumber;
    /**
     * These keys are capitalised (NRICountry, NRIEmail and so on) while the name key is lower-case
     * nriName; Gson matches keys case-sensitively, so the JSON must use exactly these spellings.
     */
    @SerializedName("NRICountry")
    @Expose
    private String nRICountry;
    @SerializedName("NRIStateOrCity")
    @Expose
    private String nRIStateOrCity;
    @SerializedName("NRIEmail")
    @Expose
    private String nRIEmail;
    @SerializedName("NRIAddress")
    @Expose
    private String nRIAddress;
    @SerializedName("NRIMobileNumber")
    @Expose
    private String nRIMobileNumber;
    @SerializedName("nriName")
    @Expose
    private String nRIName;
    /**
     * party reads the key Party and smallParty reads party; because the keys differ in case both
     * fields coexist, and each is filled only from its own key, so JSON carrying one spelling
     * leaves the other field null.
     */
    @SerializedName("Party")
    @Expose
    private String party;
    @SerializedName("caste")
    @Expose
    private String caste;
    /**
     * A missing id key leaves null rather than 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("party")
    @Expose
    private String smallParty;

    public String getSmallParty() {
        return smallParty;
    }

    public void setSmallParty(String smallParty) {
        this.smallParty = smallParty;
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

    /**
     * Accessors keep the field spelling with a lower-case n, as getnRIName, getnRIMobileNumber and
     * so on.
     */
    public String getnRIName() {
        return nRIName;
    }

    public void setnRIName(String nRIName) {
        this.nRIName = nRIName;
    }

    public String getnRIMobileNumber() {
        return nRIMobileNumber;
    }

    public void setnRIMobileNumber(String nRIMobileNumber) {
        this.nRIMobileNumber = nRIMobileNumber;
    }

    public String getnRIEmail() {
        return nRIEmail;
    }

    public void setnRIEmail(String nRIEmail) {
        this.nRIEmail = nRIEmail;
    }

    public String getnRICountry() {
        return nRICountry;
    }

    public void setnRICountry(String nRICountry) {
        this.nRICountry = nRICountry;
    }

    public String getnRIStateOrCity() {
        return nRIStateOrCity;
    }

    public void setnRIStateOrCity(String nRIStateOrCity) {
        this.nRIStateOrCity = nRIStateOrCity;
    }

    public String getnRIAddress() {
        return nRIAddress;
    }

    public void setnRIAddress(String nRIAddress) {
        this.nRIAddress = nRIAddress;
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
