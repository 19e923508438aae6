/*
 * Carries one village's profile as a flat Gson-mapped record: its place names down to the village,
 * who created it, voter counts by gender and by category, a majority figure and a leading party.
 * Each field pairs with a getter and setter that only read or assign it. Nothing derives one field
 * from another, so majority and leadingParty come only from the JSON. The count keys here use
 * names such as "ocVoters" rather than the "totalOCVoters" form used by ConProfilePojo, so JSON
 * shaped for one class does not fill the other's counts.
 */
package com.pelviza.volunteer.reports.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike ConProfilePojo and ListOfIssue, this class does not implement Serializable, so Java
 * object serialization of an instance throws NotSerializableException.
 */
public class VillageProfile {

@SerializedName("district")
@Expose
private String district;
@SerializedName("constituency")
@Expose
private String constituency;
@SerializedName("mandal")
@Expose
private String mandal;
@SerializedName("village")
@Expose
private String village;
@SerializedName("createdBy")
@Expose
private String createdBy;
/**
 * These counts are boxed Integers that stay null when the key is missing, so code that unboxes
 * them must check for null first.
 */
@SerializedName("totalVoters")
@Expose
private Integer totalVoters;
@SerializedName("male")
@Expose
private Integer male;
@SerializedName("female")
@Expose
private Integer female;
@SerializedName("transgender")
@Expose
private Integer transgender;
@SerializedName("ocVoters")
@Expose
private Integer ocVoters;
@SerializedName("scVoters")
@Expose
private Integer scVoters;
@SerializedName("stVoters")
@Expose
private Integer stVoters;
@SerializedName("bcVoters")
@Expose
private Integer bcVoters;
@SerializedName("minorityVoters")
@Expose
private Integer minorityVoters;
/**
 * Majority is a bare Integer and is not computed from the voter counts here, nor checked against
 * leadingParty.
 */
@SerializedName("majority")
@Expose
private Integer majority;
/**
 * The leading party is a free-text string, not matched against any fixed list of parties.
 */
@SerializedName("leadingParty")
@Expose
private String leadingParty;
/**
 * Nothing here checks that the category counts (oc, sc, st, bc, minority, other) sum to totalVoters.
 */
@SerializedName("otherVoters")
@Expose
private Integer otherVoters;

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

public String getMandal() {
return mandal;
}

public void setMandal(String mandal) {
this.mandal = mandal;
}

public String getVillage() {
return village;
}

public void setVillage(String village) {
this.village = village;
}

public String getCreatedBy() {
return createdBy;
}

public void setCreatedBy(String createdBy) {
this.createdBy = createdBy;
}

public Integer getTotalVoters() {
return totalVoters;
}

public void setTotalVoters(Integer totalVoters) {
this.totalVoters = totalVoters;
}

public Integer getMale() {
return male;
}

public void setMale(Integer male) {
this.male = male;
}

public Integer getFemale() {
return female;
}

public void setFemale(Integer female) {
this.female = female;
}

public Integer getTransgender() {
return transgender;
}

public void setTransgender(Integer transgender) {
this.transgender = transgender;
}

public Integer getOcVoters() {
return ocVoters;
}

public void setOcVoters(Integer ocVoters) {
this.ocVoters = ocVoters;
}

public Integer getScVoters() {
return scVoters;
}

public void setScVoters(Integer scVoters) {
this.scVoters = scVoters;
}

public Integer getStVoters() {
return stVoters;
}

public void setStVoters(Integer stVoters) {
this.stVoters = stVoters;
}

public Integer getBcVoters() {
return bcVoters;
}

public void setBcVoters(Integer bcVoters) {
this.bcVoters = bcVoters;
}

public Integer getMinorityVoters() {
return minorityVoters;
}

public void setMinorityVoters(Integer minorityVoters) {
this.minorityVoters = minorityVoters;
}

public Integer getMajority() {
return majority;
}

/**
 * The setter stores whatever it is given, including null or a negative number.
 */
public void setMajority(Integer majority) {
this.majority = majority;
}

public String getLeadingParty() {
return leadingParty;
}

public void setLeadingParty(String leadingParty) {
this.leadingParty = leadingParty;
}

public Integer getOtherVoters() {
return otherVoters;
}

/**
 * The setter accepts null, which is then what Gson writes back for "otherVoters" when
 * serializeNulls is enabled; otherwise the key is omitted.
 */
public void setOtherVoters(Integer otherVoters) {
this.otherVoters = otherVoters;
}

}
