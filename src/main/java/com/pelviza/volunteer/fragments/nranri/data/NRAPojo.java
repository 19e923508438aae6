/*
 * Holds one NRA record exchanged as JSON through Gson. Each field is bound to the JSON key named
 * in its @SerializedName annotation. @Expose marks the field for Gson instances configured to
 * include only exposed fields. Getters and setters only read and write the fields.
 * NRADetailsAdapter shows the name and mobile number and hands the whole record to its click
 * callback. Implementing Serializable lets a record be stored in a Bundle or Intent extra.
 */
package com.pelviza.volunteer.fragments.nranri.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes that value, and bytes serialized under the earlier shape can no longer
 * be read back.
 */
public class NRAPojo implements Serializable {

    /**
     * id and userId are boxed Integer values, so a key missing from the JSON leaves null. Unboxing
     * such a value into an int throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("userId")
    @Expose
    private Integer userId;
    /**
     * userDist, userMandal, userVillage, userCon and party are copied as plain strings from their
     * keys without parsing or checking.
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
    @SerializedName("nraName")
    @Expose
    private String nraName;
    @SerializedName("nraState")
    @Expose
    private String nraState;
    @SerializedName("nraCity")
    @Expose
    private String nraCity;
    @SerializedName("nraAddress")
    @Expose
    private String nraAddress;
    @SerializedName("relation")
    @Expose
    private String relation;
    /**
     * Kept as a String, so leading zeros, spaces or a plus sign pass through unchanged, and no
     * number format is enforced.
     */
    @SerializedName("nraMobileNumber")
    @Expose
    private String nraMobileNumber;
    /**
     * fatherOrMotherName and fatherOrMotherNumber are not read by either adapter in this package.
     * They are only carried through JSON and serialization.
     */
    @SerializedName("fatherOrMotherName")
    @Expose
    private String fatherOrMotherName;
    @SerializedName("fatherOrMotherNumber")
    @Expose
    private String fatherOrMotherNumber;
    @SerializedName("nraEmail")
    @Expose
    private String nraEmail;
    @SerializedName("caste")
    @Expose
    private String caste;

    /**
     * The accessors do no validation and supply no defaults, so a value absent from the JSON comes
     * back as null.
     */
    public String getNraState() {
        return nraState;
    }

    public void setNraState(String nraState) {
        this.nraState = nraState;
    }

    public String getNraMobileNumber() {
        return nraMobileNumber;
    }

    public void setNraMobileNumber(String nraMobileNumber) {
        this.nraMobileNumber = nraMobileNumber;
    }

    public String getNraCity() {
        return nraCity;
    }

    public void setNraCity(String nraCity) {
        this.nraCity = nraCity;
    }

    public String getUserDist() {
        return userDist;
    }

    public void setUserDist(String userDist) {
        this.userDist = userDist;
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

    public String getNraEmail() {
        return nraEmail;
    }

    public void setNraEmail(String nraEmail) {
        this.nraEmail = nraEmail;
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

    public String getNraName() {
        return nraName;
    }

    public void setNraName(String nraName) {
        this.nraName = nraName;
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

}
