/*
 * Holds one NRI record that Gson reads from or writes to JSON. Each field follows the key in its
 * @SerializedName, and @Expose includes it when Gson is set to use exposed fields only.
 * NRIDetailsAdapter shows the name and mobile number and passes the whole object to its click
 * callback. Serializable allows the object to be put into a Bundle or Intent extra.
 */
package com.pelviza.volunteer.fragments.nranri.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, Java derives one from the fields and methods. Any change to
 * those makes earlier serialized instances unreadable.
 */
public class NRIPojo implements Serializable {

    /**
     * Boxed Integer fields stay null when their key is absent from the JSON, and unboxing them
     * then throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("userId")
    @Expose
    private Integer userId;
    /**
     * userDist, userMandal, userVillage, userCon and party are passed through as raw strings with
     * no parsing.
     */
    @SerializedName("userDist")
    @Expose
    private String userDist;
    @SerializedName("userMandal")
    @Expose
    private String userMandal;
    @SerializedName("userVillage")
    @Expose
    private String userVillage;
    @SerializedName("userCon")
    @Expose
    private String userCon;
    @SerializedName("party")
    @Expose
    private String party;
    /**
     * Shown as the row title by NRIDetailsAdapter. Its key is lowercase nriName, unlike the
     * capitalised NRI keys below.
     */
    @SerializedName("nriName")
    @Expose
    private String nriName;
    @SerializedName("NRIStateOrCity")
    @Expose
    private String nRIStateOrCity;
    @SerializedName("NRICountry")
    @Expose
    private String nRICountry;
    @SerializedName("NRIAddress")
    @Expose
    private String nRIAddress;
    @SerializedName("relation")
    @Expose
    private String relation;
    /**
     * Stored as a String, so formatting such as a plus sign or leading zeros is kept and no format
     * is checked. This is the row's second line.
     */
    @SerializedName("NRIMobileNumber")
    @Expose
    private String nRIMobileNumber;
    /**
     * fatherOrMotherName and fatherOrMotherNumber are not read by the adapters in this package.
     */
    @SerializedName("fatherOrMotherName")
    @Expose
    private String fatherOrMotherName;
    @SerializedName("fatherOrMotherNumber")
    @Expose
    private String fatherOrMotherNumber;
    @SerializedName("NRIEmail")
    @Expose
    private String nRIEmail;
    @SerializedName("caste")
    @Expose
    private String caste;

    /**
     * Getters and setters are plain pass-throughs with no checks. A field that was missing from
     * the JSON returns null.
     */
    public String getNRICountry() {
        return nRICountry;
    }

    public void setNRICountry(String nRICountry) {
        this.nRICountry = nRICountry;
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

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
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

    public String getUserMandal() {
        return userMandal;
    }

    public void setUserMandal(String userMandal) {
        this.userMandal = userMandal;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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
}
