/*
 * Carries one constituency profile as a flat record that Gson fills from JSON and writes back to
 * JSON. It holds the constituency, district, creator and creation date, a leader name and caste
 * for each party key, and voter counts split by gender, by category and by caste. Each field has
 * its own @SerializedName key and a getter and setter that only read or assign it. Nothing is
 * computed, checked or cross-linked between fields, so every total arrives exactly as the JSON
 * gave it. The class implements Serializable, so it can also go through Java object serialization.
 */
package com.pelviza.volunteer.reports.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConProfilePojo implements Serializable{

@SerializedName("constituency")
@Expose
private String constituency;
@SerializedName("district")
@Expose
private String district;
@SerializedName("createdBy")
@Expose
private String createdBy;
/**
 * As a primitive int, id reads as 0 when the key is absent or null in the JSON, so a missing id
 * cannot be told apart from an id of 0.
 */
@SerializedName("id")
@Expose
private int id;
/**
 * The date is kept as the raw JSON string, and no format is parsed or checked here.
 */
@SerializedName("createdDate")
@Expose
private String createdDate;
/**
 * Gson matches keys case-sensitively, so "congressLeaderName" here and "CongressLeaderName"
 * further down are two separate keys, and one JSON object may fill either, both, or neither.
 */
@SerializedName("congressLeaderName")
@Expose
private String smallCongressLeaderName;
/**
 * The field name starts with a capital S, unlike its getter and setter, and the JSON key alone
 * decides what Gson reads into it.
 */
@SerializedName("congressLeaderCaste")
@Expose
private String SmallCongressLeaderCaste;
/**
 * This is the lowercase "janasenaLeaderName" key, kept apart from the capitalised
 * "JanasenaLeaderName" key that fills janasenaLeaderName below.
 */
@SerializedName("janasenaLeaderName")
@Expose
private String smallJanasenaLeaderName;
@SerializedName("janasenaLeaderCaste")
@Expose
private String SmallJanasenaLeaderCaste;
@SerializedName("TDPLeaderName")
@Expose
private String tDPLeaderName;
@SerializedName("TDPLeaderCaste")
@Expose
private String tDPLeaderCaste;
@SerializedName("YSRCPLeaderName")
@Expose
private String ySRCPLeaderName;
@SerializedName("YSRCPLeaderCaste")
@Expose
private String ySRCPLeaderCaste;
@SerializedName("JanasenaLeaderName")
@Expose
private String janasenaLeaderName;
@SerializedName("JanasenaLeaderCaste")
@Expose
private String janasenaLeaderCaste;
@SerializedName("BJPLeaderName")
@Expose
private String bJPLeaderName;
@SerializedName("BJPLeaderCaste")
@Expose
private String bJPLeaderCaste;
/**
 * This is the capitalised key, paired with smallCongressLeaderName above, which holds the
 * lowercase "congressLeaderName" key.
 */
@SerializedName("CongressLeaderName")
@Expose
private String congressLeaderName;
@SerializedName("CongressLeaderCaste")
@Expose
private String congressLeaderCaste;
@SerializedName("othersLeaderName")
@Expose
private String othersLeaderName;
@SerializedName("othersLeaderCaste")
@Expose
private String othersLeaderCaste;
/**
 * The counts are boxed Integers, so each one stays null when its key is missing or null, and
 * unboxing one into an int then throws NullPointerException.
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
@SerializedName("totalPollingBooths")
@Expose
private Integer totalPollingBooths;
/**
 * The category totals are not compared with totalVoters, so a profile with totalVoters 100 and
 * categories adding to 120 is stored unchanged.
 */
@SerializedName("totalOCVoters")
@Expose
private Integer totalOCVoters;
@SerializedName("totalBCVoters")
@Expose
private Integer totalBCVoters;
@SerializedName("totalSCVoters")
@Expose
private Integer totalSCVoters;
@SerializedName("totalSTVoters")
@Expose
private Integer totalSTVoters;
@SerializedName("totalMinorityVoters")
@Expose
private Integer totalMinorityVoters;
@SerializedName("otherVoters")
@Expose
private Integer otherVoters;
/**
 * Each caste count is its own key and is never added up or compared with otherCasts or
 * totalVoters.
 */
@SerializedName("totalBrahmins")
@Expose
private Integer totalBrahmins;
@SerializedName("totalKapus")
@Expose
private Integer totalKapus;
@SerializedName("totalKammas")
@Expose
private Integer totalKammas;
@SerializedName("totalMuslims")
@Expose
private Integer totalMuslims;
@SerializedName("totalReddys")
@Expose
private Integer totalReddys;
@SerializedName("totalRajus")
@Expose
private Integer totalRajus;
@SerializedName("totalMala")
@Expose
private Integer totalMala;
/**
 * The field is named madiga but maps the key "totalMadiga", while totalMadhiga below maps the
 * separate key "totalMadhiga", so a JSON object may fill one, both or neither.
 */
@SerializedName("totalMadiga")
@Expose
private Integer madiga;
@SerializedName("totalMadhiga")
@Expose
private Integer totalMadhiga;
@SerializedName("totalRajakul")
@Expose
private Integer totalRajakul;
@SerializedName("totalYadavas")
@Expose
private Integer totalYadavas;
@SerializedName("totalVishyas")
@Expose
private Integer totalVishyas;
@SerializedName("totalVelama")
@Expose
private Integer totalVelama;
@SerializedName("totalValmikis")
@Expose
private Integer totalValmikis;
@SerializedName("totalGowdas")
@Expose
private Integer totalGowdas;
@SerializedName("totalBalijas")
@Expose
private Integer totalBalijas;
@SerializedName("totalVaddera")
@Expose
private Integer totalVaddera;
/**
 * The key is spelled "otherCasts", and the JSON must use that exact spelling to fill this field.
 */
@SerializedName("otherCasts")
@Expose
private Integer otherCasts;

public String getCreatedDate() {
return createdDate;
}

public void setCreatedDate(String createdDate) {
this.createdDate = createdDate;
}

public int getId() {
return id;
}

public void setId(int id) {
this.id = id;
}

public String getSmallJanasenaLeaderName() {
return smallJanasenaLeaderName;
}

public void setSmallJanasenaLeaderName(String smallJanasenaLeaderName) {
this.smallJanasenaLeaderName = smallJanasenaLeaderName;
}

public String getSmallJanasenaLeaderCaste() {
return SmallJanasenaLeaderCaste;
}

/**
 * The parameter name differs from the field SmallJanasenaLeaderCaste only in its first letter's
 * case, so the assignment needs no "this." prefix. If the parameter were renamed to match the
 * field exactly, the line would assign the parameter to itself and leave the field unchanged.
 */
public void setSmallJanasenaLeaderCaste(String smallJanasenaLeaderCaste) {
SmallJanasenaLeaderCaste = smallJanasenaLeaderCaste;
}

public String getSmallCongressLeaderName() {
return smallCongressLeaderName;
}

public void setSmallCongressLeaderName(String smallCongressLeaderName) {
this.smallCongressLeaderName = smallCongressLeaderName;
}

public String getSmallCongressLeaderCaste() {
return SmallCongressLeaderCaste;
}

/**
 * The same case-only name difference as in setSmallJanasenaLeaderCaste applies here, with the
 * field SmallCongressLeaderCaste.
 */
public void setSmallCongressLeaderCaste(String smallCongressLeaderCaste) {
SmallCongressLeaderCaste = smallCongressLeaderCaste;
}

/**
 * Returns the value from the "totalMadiga" key, not the "totalMadhiga" one that getTotalMadhiga
 * returns.
 */
public Integer getMadiga() {
return madiga;
}

public void setMadiga(Integer madiga) {
this.madiga = madiga;
}

public String getTDPLeaderName() {
return tDPLeaderName;
}

public void setTDPLeaderName(String tDPLeaderName) {
this.tDPLeaderName = tDPLeaderName;
}

public String getTDPLeaderCaste() {
return tDPLeaderCaste;
}

public void setTDPLeaderCaste(String tDPLeaderCaste) {
this.tDPLeaderCaste = tDPLeaderCaste;
}

public String getYSRCPLeaderName() {
return ySRCPLeaderName;
}

public void setYSRCPLeaderName(String ySRCPLeaderName) {
this.ySRCPLeaderName = ySRCPLeaderName;
}

public String getYSRCPLeaderCaste() {
return ySRCPLeaderCaste;
}

public void setYSRCPLeaderCaste(String ySRCPLeaderCaste) {
this.ySRCPLeaderCaste = ySRCPLeaderCaste;
}

public String getJanasenaLeaderName() {
return janasenaLeaderName;
}

public void setJanasenaLeaderName(String janasenaLeaderName) {
this.janasenaLeaderName = janasenaLeaderName;
}

public String getJanasenaLeaderCaste() {
return janasenaLeaderCaste;
}

public void setJanasenaLeaderCaste(String janasenaLeaderCaste) {
this.janasenaLeaderCaste = janasenaLeaderCaste;
}

public String getBJPLeaderName() {
return bJPLeaderName;
}

public void setBJPLeaderName(String bJPLeaderName) {
this.bJPLeaderName = bJPLeaderName;
}

public String getBJPLeaderCaste() {
return bJPLeaderCaste;
}

public void setBJPLeaderCaste(String bJPLeaderCaste) {
this.bJPLeaderCaste = bJPLeaderCaste;
}

public String getCongressLeaderName() {
return congressLeaderName;
}

public void setCongressLeaderName(String congressLeaderName) {
this.congressLeaderName = congressLeaderName;
}

public String getCongressLeaderCaste() {
return congressLeaderCaste;
}

public void setCongressLeaderCaste(String congressLeaderCaste) {
this.congressLeaderCaste = congressLeaderCaste;
}

public String getOthersLeaderName() {
return othersLeaderName;
}

public void setOthersLeaderName(String othersLeaderName) {
this.othersLeaderName = othersLeaderName;
}

public String getOthersLeaderCaste() {
return othersLeaderCaste;
}

public void setOthersLeaderCaste(String othersLeaderCaste) {
this.othersLeaderCaste = othersLeaderCaste;
}

/**
 * Returns null rather than 0 when the JSON had no totalVoters.
 */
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

public Integer getTotalPollingBooths() {
return totalPollingBooths;
}

public void setTotalPollingBooths(Integer totalPollingBooths) {
this.totalPollingBooths = totalPollingBooths;
}

public Integer getTotalOCVoters() {
return totalOCVoters;
}

public void setTotalOCVoters(Integer totalOCVoters) {
this.totalOCVoters = totalOCVoters;
}

public Integer getTotalBCVoters() {
return totalBCVoters;
}

public void setTotalBCVoters(Integer totalBCVoters) {
this.totalBCVoters = totalBCVoters;
}

public Integer getTotalSCVoters() {
return totalSCVoters;
}

public void setTotalSCVoters(Integer totalSCVoters) {
this.totalSCVoters = totalSCVoters;
}

public Integer getTotalSTVoters() {
return totalSTVoters;
}

public void setTotalSTVoters(Integer totalSTVoters) {
this.totalSTVoters = totalSTVoters;
}

public Integer getTotalMinorityVoters() {
return totalMinorityVoters;
}

public void setTotalMinorityVoters(Integer totalMinorityVoters) {
this.totalMinorityVoters = totalMinorityVoters;
}

public Integer getOtherVoters() {
return otherVoters;
}

public void setOtherVoters(Integer otherVoters) {
this.otherVoters = otherVoters;
}

public Integer getTotalBrahmins() {
return totalBrahmins;
}

public void setTotalBrahmins(Integer totalBrahmins) {
this.totalBrahmins = totalBrahmins;
}

public Integer getTotalKapus() {
return totalKapus;
}

public void setTotalKapus(Integer totalKapus) {
this.totalKapus = totalKapus;
}

public Integer getTotalKammas() {
return totalKammas;
}

public void setTotalKammas(Integer totalKammas) {
this.totalKammas = totalKammas;
}

public Integer getTotalMuslims() {
return totalMuslims;
}

public void setTotalMuslims(Integer totalMuslims) {
this.totalMuslims = totalMuslims;
}

public Integer getTotalReddys() {
return totalReddys;
}

public void setTotalReddys(Integer totalReddys) {
this.totalReddys = totalReddys;
}

public Integer getTotalRajus() {
return totalRajus;
}

public void setTotalRajus(Integer totalRajus) {
this.totalRajus = totalRajus;
}

public Integer getTotalMala() {
return totalMala;
}

public void setTotalMala(Integer totalMala) {
this.totalMala = totalMala;
}

/**
 * Reads only the "totalMadhiga" key, so it returns null when the JSON used "totalMadiga" instead.
 */
public Integer getTotalMadhiga() {
return totalMadhiga;
}

public void setTotalMadhiga(Integer totalMadhiga) {
this.totalMadhiga = totalMadhiga;
}

public Integer getTotalRajakul() {
return totalRajakul;
}

public void setTotalRajakul(Integer totalRajakul) {
this.totalRajakul = totalRajakul;
}

public Integer getTotalYadavas() {
return totalYadavas;
}

public void setTotalYadavas(Integer totalYadavas) {
this.totalYadavas = totalYadavas;
}

public Integer getTotalVishyas() {
return totalVishyas;
}

public void setTotalVishyas(Integer totalVishyas) {
this.totalVishyas = totalVishyas;
}

public Integer getTotalVelama() {
return totalVelama;
}

public void setTotalVelama(Integer totalVelama) {
this.totalVelama = totalVelama;
}

public Integer getTotalValmikis() {
return totalValmikis;
}

public void setTotalValmikis(Integer totalValmikis) {
this.totalValmikis = totalValmikis;
}

public Integer getTotalGowdas() {
return totalGowdas;
}

public void setTotalGowdas(Integer totalGowdas) {
this.totalGowdas = totalGowdas;
}

public Integer getTotalBalijas() {
return totalBalijas;
}

public void setTotalBalijas(Integer totalBalijas) {
this.totalBalijas = totalBalijas;
}

public Integer getTotalVaddera() {
return totalVaddera;
}

public void setTotalVaddera(Integer totalVaddera) {
this.totalVaddera = totalVaddera;
}

/**
 * Returns null when the "otherCasts" key was absent, even if the other caste counts are all
 * present.
 */
public Integer getOtherCasts() {
return otherCasts;
}

public void setOtherCasts(Integer otherCasts) {
this.otherCasts = otherCasts;
}

public String getConstituency() {
return constituency;
}

public void setConstituency(String constituency) {
this.constituency = constituency;
}

/**
 * District is a free-text string, stored as received with no lookup or normalising.
 */
public String getDistrict() {
return district;
}

public void setDistrict(String district) {
this.district = district;
}
/**
 * createdBy is stored as given, and nothing ties it to id or createdDate.
 */
public String getCreatedBy() {
return createdBy;
}

public void setCreatedBy(String createdBy) {
this.createdBy = createdBy;
}

}
