/*
 * Gson model for one row of the survey count response: a name, a total and several per-group
 * counts, each bound to its JSON key by @SerializedName and reached through plain getters and
 * setters. The counts are boxed Integers, so a key missing from the JSON leaves its field null,
 * and unboxing that field to int would throw.
 */
package com.pelviza.volunteer.surevy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyConsData {
    @Expose
    @SerializedName("otherCount")
    private Integer otherCount;
    @Expose
    @SerializedName("total")
    private Integer total;
    @Expose
    @SerializedName("ysrcpCount")
    private Integer ysrcpCount;
    @Expose
    @SerializedName("tdpCount")
    private Integer tdpCount;
    @Expose
    @SerializedName("janasenaCount")
    private Integer janasenaCount;
    @Expose
    @SerializedName("congressCount")
    private Integer congressCount;
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("bjpCount")
    private Integer bjpCount;


    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getTdpCount() {
        return tdpCount;
    }

    public void setTdpCount(Integer tdpCount) {
        this.tdpCount = tdpCount;
    }

    public Integer getJanasenaCount() {
        return janasenaCount;
    }

    public void setJanasenaCount(Integer janasenaCount) {
        this.janasenaCount = janasenaCount;
    }

    public Integer getCongressCount() {
        return congressCount;
    }

    public void setCongressCount(Integer congressCount) {
        this.congressCount = congressCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOtherCount() {
        return otherCount;
    }

    public void setOtherCount(Integer otherCount) {
        this.otherCount = otherCount;
    }

    public Integer getYsrcpCount() {
        return ysrcpCount;
    }

    public void setYsrcpCount(Integer ysrcpCount) {
        this.ysrcpCount = ysrcpCount;
    }

    public Integer getBjpCount() {
        return bjpCount;
    }

    public void setBjpCount(Integer bjpCount) {
        this.bjpCount = bjpCount;
    }

}
