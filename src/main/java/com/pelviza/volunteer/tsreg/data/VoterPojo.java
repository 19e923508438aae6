package com.pelviza.volunteer.tsreg.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One voter of the roll. Keys as in reports.votersearch.VolunteerVote.
 */
public class VoterPojo {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("VIDNo")
    @Expose
    private String vidNo;
    @SerializedName("voterName")
    @Expose
    private String voterName;
    @SerializedName("voterSurName")
    @Expose
    private String voterSurName;
    @SerializedName("relationName")
    @Expose
    private String reationName;
    @SerializedName("houseNo")
    @Expose
    private String houseNo;
    @SerializedName("age")
    @Expose
    private Integer age;
    @SerializedName("sex")
    @Expose
    private String sex;
    @SerializedName("pollingStAddress")
    @Expose
    private String pollingStAddress;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getVidNo() {
        return vidNo;
    }

    public void setVidNo(String vidNo) {
        this.vidNo = vidNo;
    }

    public String getVoterName() {
        return voterName;
    }

    public void setVoterName(String voterName) {
        this.voterName = voterName;
    }

    public String getVoterSurName() {
        return voterSurName;
    }

    public void setVoterSurName(String voterSurName) {
        this.voterSurName = voterSurName;
    }

    public String getReationName() {
        return reationName;
    }

    public void setReationName(String reationName) {
        this.reationName = reationName;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPollingStAddress() {
        return pollingStAddress;
    }

    public void setPollingStAddress(String pollingStAddress) {
        this.pollingStAddress = pollingStAddress;
    }
}
