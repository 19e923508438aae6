/*
 * Holds one parsed record of a user's scores. It carries a user id, points by kind, social-media
 * action counts, ranks with matching total counts, task counts and referral counts. Gson fills
 * each field by reflection from its @SerializedName key, and the accessors only read or replace
 * fields. Every value is a String, so any sum or ordering has to parse the values first.
 */
package com.pelviza.volunteer.data.feedsdata.userranks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the fields. Changing the fields
 * breaks the reading of instances serialized before the change.
 */
public class Response implements Serializable 
{

/**
 * Gson's string adapter stores a JSON number as its text, so 15 arrives as "15". A missing key
 * leaves the field null.
 */
@SerializedName("meetingPoints")
@Expose
private String meetingPoints;
@SerializedName("workshopPoints")
@Expose
private String workshopPoints;
@SerializedName("greetPoints")
@Expose
private String greetPoints;
@SerializedName("userId")
@Expose
private String userId;
/**
 * Adding meetingPoints, workshopPoints and greetPoints as they stand joins the strings: "5" + "3"
 * gives "53". Each value must go through Integer.parseInt first to get 8.
 */
@SerializedName("totalPoints")
@Expose
private String totalPoints;
/**
 * These keys must stay spelled exactly as the server sends them. Changing the string makes the
 * field stay null without any error.
 */
@SerializedName("twtterTweets")
@Expose
private String twtterTweets;
@SerializedName("twtterLikes")
@Expose
private String twtterLikes;
@SerializedName("fbLikes")
@Expose
private String fbLikes;
@SerializedName("fbComments")
@Expose
private String fbComments;
@SerializedName("fbShare")
@Expose
private String fbShare;
@SerializedName("twttertReTweets")
@Expose
private String twttertReTweets;
@SerializedName("twtterComent")
@Expose
private String twtterComent;
/**
 * Compare ranks as numbers, not as strings. "10".compareTo("9") is negative, so text order would
 * put rank 10 ahead of rank 9.
 */
@SerializedName("constRank")
@Expose
private String constRank;
@SerializedName("stateRank")
@Expose
private String stateRank;
@SerializedName("districtRank")
@Expose
private String districtRank;
/**
 * The three task counts are independent strings. No check here ties them together, so any relation
 * between them has to be checked by the caller after parsing.
 */
@SerializedName("totalTasks")
@Expose
private String totalTasks;
@SerializedName("expTasks")
@Expose
private String expTasks;
@SerializedName("compTasks")
@Expose
private String compTasks;

    /**
     * Each total count is a separate key that the reply may omit. It can be null even when the
     * matching rank is present, so a caller forming "rank of total" must check both.
     */
    @SerializedName("constTotalCount")
    @Expose
    private String constTotalCount;

    @SerializedName("districtTotalCount")
    @Expose
    private String districtTotalCount;

    @SerializedName("stateTotalCount")
    @Expose
    private String stateTotalCount;

    /**
     * Referral counts arrive as text like every other field here. Parse them before comparing them
     * or adding them up.
     */
    @SerializedName("referrals")
    @Expose
    private String referrals;

    @SerializedName("pendReferrals")
    @Expose
    private String pendReferrals;

    @SerializedName("appReferrals")
    @Expose
    private String appReferrals;

    /**
     * Each getter returns the stored string unchanged, which may be null. Each setter replaces the
     * field without parsing or validating the value.
     */
    public String getTotalTasks() {
        return totalTasks;
    }

    public void setTotalTasks(String totalTasks) {
        this.totalTasks = totalTasks;
    }

    public String getConstTotalCount() {
        return constTotalCount;
    }

    public void setConstTotalCount(String constTotalCount) {
        this.constTotalCount = constTotalCount;
    }

    public String getExpTasks() {
        return expTasks;
    }

    public void setExpTasks(String expTasks) {
        this.expTasks = expTasks;
    }

    public String getTwtterComent() {
        return twtterComent;
    }

    public void setTwtterComent(String twtterComent) {
        this.twtterComent = twtterComent;
    }

    public String getFbShare() {
        return fbShare;
    }

    public void setFbShare(String fbShare) {
        this.fbShare = fbShare;
    }

    public String getStateRank() {
        return stateRank;
    }

    public void setStateRank(String stateRank) {
        this.stateRank = stateRank;
    }

    public String getConstRank() {
        return constRank;
    }

    public void setConstRank(String constRank) {
        this.constRank = constRank;
    }

    public String getTwtterLikes() {
        return twtterLikes;
    }

    public void setTwtterLikes(String twtterLikes) {
        this.twtterLikes = twtterLikes;
    }

    public String getReferrals() {
        return referrals;
    }

    public void setReferrals(String referrals) {
        this.referrals = referrals;
    }

    public String getAppReferrals() {
        return appReferrals;
    }

    public void setAppReferrals(String appReferrals) {
        this.appReferrals = appReferrals;
    }

    public String getDistrictRank() {
        return districtRank;
    }

    public void setDistrictRank(String districtRank) {
        this.districtRank = districtRank;
    }

    public String getFbComments() {
        return fbComments;
    }

    public void setFbComments(String fbComments) {
        this.fbComments = fbComments;
    }

    public String getFbLikes() {
        return fbLikes;
    }

    public void setFbLikes(String fbLikes) {
        this.fbLikes = fbLikes;
    }

    public String getCompTasks() {
        return compTasks;
    }

    public void setCompTasks(String compTasks) {
        this.compTasks = compTasks;
    }

    public String getTwtterTweets() {
        return twtterTweets;
    }

    public void setTwtterTweets(String twtterTweets) {
        this.twtterTweets = twtterTweets;
    }

    public String getPendReferrals() {
        return pendReferrals;
    }

    public void setPendReferrals(String pendReferrals) {
        this.pendReferrals = pendReferrals;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStateTotalCount() {
        return stateTotalCount;
    }

    public void setStateTotalCount(String stateTotalCount) {
        this.stateTotalCount = stateTotalCount;
    }

    public String getTwttertReTweets() {
        return twttertReTweets;
    }

    public void setTwttertReTweets(String twttertReTweets) {
        this.twttertReTweets = twttertReTweets;
    }

    public String getDistrictTotalCount() {
        return districtTotalCount;
    }

    public void setDistrictTotalCount(String districtTotalCount) {
        this.districtTotalCount = districtTotalCount;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    public String getMeetingPoints() {
        return meetingPoints;
    }

    public void setMeetingPoints(String meetingPoints) {
        this.meetingPoints = meetingPoints;
    }

    public String getWorkshopPoints() {
        return workshopPoints;
    }

    public void setWorkshopPoints(String workshopPoints) {
        this.workshopPoints = workshopPoints;
    }

    public String getGreetPoints() {
        return greetPoints;
    }

    public void setGreetPoints(String greetPoints) {
        this.greetPoints = greetPoints;
    }

}
