package com.pelviza.volunteer.reports.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One neutral leader (maji nayakulu) and their influence, in a daily report.
 */
public class MajiNayakulu implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("proffession")
    @Expose
    private String proffession;
    @SerializedName("caste")
    @Expose
    private String caste;
    @SerializedName("influencecapacity")
    @Expose
    private String influencecapacity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getProffession() {
        return proffession;
    }

    public void setProffession(String proffession) {
        this.proffession = proffession;
    }

    public String getCaste() {
        return caste;
    }

    public void setCaste(String caste) {
        this.caste = caste;
    }

    public String getInfluencecapacity() {
        return influencecapacity;
    }

    public void setInfluencecapacity(String influencecapacity) {
        this.influencecapacity = influencecapacity;
    }
}
