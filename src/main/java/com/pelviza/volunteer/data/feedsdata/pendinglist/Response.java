/*
 * Holds one user record that Gson decodes from a JSON object: identity and contact fields,
 * location fields from state down to village, social-network flags and counts, and points and
 * rank. Every field is boxed or a String, so a key missing from the JSON leaves it null rather
 * than zero or false. It implements Serializable so whole records can pass through Java object
 * serialization, and the PendingApprovalByLevel lists hold instances of it.
 */
package com.pelviza.volunteer.data.feedsdata.pendinglist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and older serialized copies then fail to deserialize with
 * InvalidClassException.
 */
public class Response implements Serializable {

    @SerializedName("constancy")
    @Expose
    private String constancy;
    /**
     * Kept as raw text; no date parsing happens here, so its format is whatever the server sends.
     */
    @SerializedName("createdDate")
    @Expose
    private String createdDate;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Boolean rather than boolean, so callers must allow for null before unboxing it, for example
     * in an if test.
     */
    @SerializedName("facebook")
    @Expose
    private Boolean facebook;
    @SerializedName("fbLikes")
    @Expose
    private Integer fbLikes;
    @SerializedName("fbPost")
    @Expose
    private Integer fbPost;
    @SerializedName("fbShare")
    @Expose
    private Integer fbShare;
    /**
     * Integer id; use equals to compare two ids, since == compares the boxed objects.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("mandal")
    @Expose
    private String mandal;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("phoneVerified")
    @Expose
    private Boolean phoneVerified;
    /**
     * rank and totalPoints arrive as separate values, and nothing here computes one from the
     * other.
     */
    @SerializedName("rank")
    @Expose
    private Integer rank;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("totalPoints")
    @Expose
    private Integer totalPoints;
    @SerializedName("twitter")
    @Expose
    private Boolean twitter;
    /**
     * The keys twtterLikes, twtterTweets and twttertReTweets are spelled as the server sends them;
     * changing that spelling in the annotations would stop these fields from filling.
     */
    @SerializedName("twtterLikes")
    @Expose
    private Integer twtterLikes;
    @SerializedName("twtterTweets")
    @Expose
    private Integer twtterTweets;
    @SerializedName("twttertReTweets")
    @Expose
    private Integer twttertReTweets;
    @SerializedName("village")
    @Expose
    private String village;
    @SerializedName("voterId")
    @Expose
    private String voterId;

    /**
     * Accessors only read or replace the field, with no copying, trimming or validation, and any
     * getter may return null.
     */
    public String getMandal() {
        return mandal;
    }

    public void setMandal(String mandal) {
        this.mandal = mandal;
    }

    public String getVoterId() {
        return voterId;
    }

    public void setVoterId(String voterId) {
        this.voterId = voterId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Integer getFbShare() {
        return fbShare;
    }

    public void setFbShare(Integer fbShare) {
        this.fbShare = fbShare;
    }

    /**
     * Returns the boxed value, so assigning it to a boolean throws NullPointerException when the
     * key was absent.
     */
    public Boolean getPhoneVerified() {
        return phoneVerified;
    }

    public void setPhoneVerified(Boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public Integer getTwtterLikes() {
        return twtterLikes;
    }

    public void setTwtterLikes(Integer twtterLikes) {
        this.twtterLikes = twtterLikes;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Boolean getTwitter() {
        return twitter;
    }

    public void setTwitter(Boolean twitter) {
        this.twitter = twitter;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer getFbLikes() {
        return fbLikes;
    }

    public void setFbLikes(Integer fbLikes) {
        this.fbLikes = fbLikes;
    }

    public Integer getTwtterTweets() {
        return twtterTweets;
    }

    public void setTwtterTweets(Integer twtterTweets) {
        this.twtterTweets = twtterTweets;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getFacebook() {
        return facebook;
    }

    public void setFacebook(Boolean facebook) {
        this.facebook = facebook;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public Integer getTwttertReTweets() {
        return twttertReTweets;
    }

    public void setTwttertReTweets(Integer twttertReTweets) {
        this.twttertReTweets = twttertReTweets;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getConstancy() {
        return constancy;
    }

    public void setConstancy(String constancy) {
        this.constancy = constancy;
    }

    public Integer getFbPost() {
        return fbPost;
    }

    public void setFbPost(Integer fbPost) {
        this.fbPost = fbPost;
    }

    public Integer getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(Integer totalPoints) {
        this.totalPoints = totalPoints;
    }

}
