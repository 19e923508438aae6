/*
 * Gson model for one user's entry, holding integer userId, interest and accomadation fields and
 * string tShirt and slotDates fields. Each JSON key equals its field name, and @Expose lets the
 * fields pass a Gson built to handle only exposed fields.
 */
package com.pelviza.volunteer.data.feedsdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Mahanadu {


    @SerializedName("userId")
    @Expose
    private Integer userId;
    @SerializedName("interest")
    @Expose
    private Integer interest;
    @SerializedName("tShirt")
    @Expose
    private String tShirt;
    @SerializedName("accomadation")
    @Expose
    private Integer accomadation;
    @SerializedName("slotDates")
    @Expose
    private String slotDates;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getInterest() {
        return interest;
    }

    public void setInterest(Integer interest) {
        this.interest = interest;
    }

    /**
     * Gson reads and writes the field, not this accessor, so the JSON key stays tShirt whatever
     * the getter is called.
     */
    public String gettShirt() {
        return tShirt;
    }

    public void settShirt(String tShirt) {
        this.tShirt = tShirt;
    }

    public Integer getAccomadation() {
        return accomadation;
    }

    public void setAccomadation(Integer accomadation) {
        this.accomadation = accomadation;
    }

    public String getSlotDates() {
        return slotDates;
    }

    public void setSlotDates(String slotDates) {
        this.slotDates = slotDates;
    }



}
