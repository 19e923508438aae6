/*
 * Holds one profile entry decoded by Gson, with the same keys as the pendinglist Response plus
 * "photoUrl". The two classes share a simple name, so the import in a using file decides which one
 * is meant. Unlike that class it does not implement Serializable, so ObjectOutputStream rejects it
 * as it stands. Every field is a String or a boxed type, so any key missing from the JSON leaves
 * null.
 */
package com.pelviza.volunteer.data.feedsdata.topprofiles;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {

    /**
     * The annotation strings are the JSON keys and must match them exactly, case included; the
     * Java field names play no part in parsing.
     */
    @SerializedName("constancy")
    @Expose
    private String constancy;
    /**
     * Raw text as sent, and never parsed into a date in this class.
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
     * Boolean flags may be null, and unboxing one in a condition throws NullPointerException when
     * its key was absent.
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
     * Integer id; compare with equals, since == on boxed values only matches reliably for small
     * cached numbers.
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
     * rank and totalPoints are stored as received, and nothing here derives rank from points.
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
     * twtterLikes, twtterTweets and twttertReTweets keep the server's spelling; changing the
     * annotation text would leave these fields null.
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
     * Appears only in this profile type and is held as a plain string, with no check that it forms
     * a valid URL.
     */
    @SerializedName("photoUrl")
    @Expose
    private String photoUrl;

    /**
     * Getters return the stored reference and setters replace it, with no copying or validation.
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
     * Returns the boxed flag unchanged; null means the key was absent, which is distinct from
     * false.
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

    public Integer getFbLikes() {
        return fbLikes;
    }

    public void setFbLikes(Integer fbLikes) {
        this.fbLikes = fbLikes;
    }

    /**
     * The rank getter and setter use the boxed type, so setRank(null) is accepted and clears the
     * value.
     */
    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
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

    /**
     * May return null when the entry has no "photoUrl" key, so callers that load an image from it
     * must handle that case.
     */
    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
