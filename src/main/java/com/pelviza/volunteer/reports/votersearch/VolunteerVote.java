/*
 * Holds one voter record as Gson decodes it from JSON, and carries it between screens. Each
 * @SerializedName gives the JSON key the field maps to, and @Expose keeps the field when Gson is
 * set to handle only annotated fields. Numeric fields are boxed Integers, so a key missing from
 * the JSON leaves them null rather than 0. Implementing Serializable lets FragVoterDetails receive
 * an instance through its arguments bundle.
 */
package com.pelviza.volunteer.reports.votersearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VolunteerVote implements Serializable {

    /**
     * The JSON key is "VIDNo" while the field begins in lower case; getvIDNo/setvIDNo and
     * getVIDNo/setVIDNo both read and write this same field.
     */
    @SerializedName("VIDNo")
    @Expose
    private String vIDNo;
    @SerializedName("acNo")
    @Expose
    private Integer acNo;
    /**
     * Shown with " Years" appended in the detail screen, and as a plain "Age" line in the list row
     * and the share text.
     */
    @SerializedName("age")
    @Expose
    private Integer age;
    @SerializedName("assemblyId")
    @Expose
    private Integer assemblyId;
    /**
     * Printed after "PB No." on both screens and in the share text; a null value prints as "null".
     */
    @SerializedName("booth")
    @Expose
    private Integer booth;
    /**
     * Kept as a String even though its name suggests a count, and no numeric parsing happens here.
     */
    @SerializedName("familySize")
    @Expose
    private String familySize;
    @SerializedName("houseNo")
    @Expose
    private String houseNo;
    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * Of the relation fields, the screens in this package display only relationNameen, under the
     * "F/M/H/W" label.
     */
    @SerializedName("relation")
    @Expose
    private String relation;
    @SerializedName("relationNameen")
    @Expose
    private String relationNameen;
    @SerializedName("relationName")
    @Expose
    private String relationName;
    @SerializedName("relationsurName")
    @Expose
    private String relationsurName;
    @SerializedName("relationsurNameen")
    @Expose
    private String relationsurNameen;
    @SerializedName("section")
    @Expose
    private Integer section;
    @SerializedName("sectionName")
    @Expose
    private String sectionName;
    @SerializedName("sectionNameen")
    @Expose
    private String sectionNameen;
    /**
     * Displayed exactly as received, with no mapping of codes to words.
     */
    @SerializedName("sex")
    @Expose
    private String sex;

    @SerializedName("stateId")
    @Expose
    private Integer stateId;
    /**
     * voterNameen is the name shown everywhere in this package; voterName is only stored and
     * returned.
     */
    @SerializedName("voterNameen")
    @Expose
    private String voterNameen;
    @SerializedName("voterName")
    @Expose
    private String voterName;

    /**
     * A value of "D", compared case-insensitively, makes both the list row and the detail screen
     * show a "Deleted" status line.
     */
    @SerializedName("statusType")
    @Expose
    private String statusType;
    /**
     * Kept as a String and printed unchanged on the "S.No" line.
     */
    @SerializedName("votersl")
    @Expose
    private String votersl;
    @SerializedName("pollingStAddress")
    @Expose
    private String pollingStAddress;

    /**
     * The list row appends this after the polling-station address, separated by ", ".
     */
    @SerializedName("boothNameen")
    @Expose
    private String boothNameen;

    @SerializedName("surnameAnalysis")
    @Expose
    private String surnameAnalysis;
    /**
     * The address used for display, for the share text, and in the map navigation query built by
     * the adapter.
     */
    @SerializedName("pollingStAddressen")
    @Expose
    private String pollingStAddressen;

    @SerializedName("voterSurName")
    @Expose
    private String voterSurName;
    /**
     * May be null; name builders append it to voterNameen only when it is present.
     */
    @SerializedName("voterSurNameen")
    @Expose
    private String voterSurNameen;

    public String getBoothNameen() {
        return boothNameen;
    }

    public void setBoothNameen(String boothNameen) {
        this.boothNameen = boothNameen;
    }

    /**
     * Same field as getVIDNo; both accessor pairs exist so either naming finds it.
     */
    public String getvIDNo() {
        return vIDNo;
    }

    public void setvIDNo(String vIDNo) {
        this.vIDNo = vIDNo;
    }

    public String getVoterSurNameen() {
        return voterSurNameen;
    }



    public void setVoterSurNameen(String voterSurNameen) {
        this.voterSurNameen = voterSurNameen;
    }

    public String getVoterSurName() {
        return voterSurName;
    }


    public void setVoterSurName(String voterSurName) {
        this.voterSurName = voterSurName;
    }

    /**
     * Returns the raw code, and callers do the "D" comparison themselves.
     */
    public String getStatusType() {
        return statusType;
    }

    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }

    public String getSurnameAnalysis() {
        return surnameAnalysis;
    }

    public void setSurnameAnalysis(String surnameAnalysis) {
        this.surnameAnalysis = surnameAnalysis;
    }

    public String getRelationsurName() {
        return relationsurName;
    }

    public void setRelationsurName(String relationsurName) {
        this.relationsurName = relationsurName;
    }

    public Integer getAssemblyId() {
        return assemblyId;
    }

    public void setAssemblyId(Integer assemblyId) {
        this.assemblyId = assemblyId;
    }

    public Integer getSection() {
        return section;
    }

    public void setSection(Integer section) {
        this.section = section;
    }

    public String getRelationNameen() {
        return relationNameen;
    }

    public void setRelationNameen(String relationNameen) {
        this.relationNameen = relationNameen;
    }

    public String getVIDNo() {
        return vIDNo;
    }

    public void setVIDNo(String vIDNo) {
        this.vIDNo = vIDNo;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getPollingStAddress() {
        return pollingStAddress;
    }

    public void setPollingStAddress(String pollingStAddress) {
        this.pollingStAddress = pollingStAddress;
    }

    public String getSectionNameen() {
        return sectionNameen;
    }

    public void setSectionNameen(String sectionNameen) {
        this.sectionNameen = sectionNameen;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getVoterNameen() {
        return voterNameen;
    }

    public void setVoterNameen(String voterNameen) {
        this.voterNameen = voterNameen;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFamilySize() {
        return familySize;
    }

    public void setFamilySize(String familySize) {
        this.familySize = familySize;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Integer getStateId() {
        return stateId;
    }

    public void setStateId(Integer stateId) {
        this.stateId = stateId;
    }

    public String getPollingStAddressen() {
        return pollingStAddressen;
    }

    public void setPollingStAddressen(String pollingStAddressen) {
        this.pollingStAddressen = pollingStAddressen;
    }

    public Integer getAcNo() {
        return acNo;
    }

    public void setAcNo(Integer acNo) {
        this.acNo = acNo;
    }

    /**
     * May return null, because the field is a boxed Integer.
     */
    public Integer getBooth() {
        return booth;
    }

    public void setBooth(Integer booth) {
        this.booth = booth;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public String getVoterName() {
        return voterName;
    }

    public void setVoterName(String voterName) {
        this.voterName = voterName;
    }

    public String getRelationsurNameen() {
        return relationsurNameen;
    }

    public void setRelationsurNameen(String relationsurNameen) {
        this.relationsurNameen = relationsurNameen;
    }

    public String getVotersl() {
        return votersl;
    }

    public void setVotersl(String votersl) {
        this.votersl = votersl;
    }

    /**
     * Also boxed; callers concatenate it into text, so null shows as "null" rather than causing an
     * error.
     */
    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

}
