/*
 * Holds a signed-in user's profile as Gson parses it from the "response" part of a login reply. It
 * covers identity, contact and address details, location fields, social-account flags, Facebook
 * and Twitter activity counts, rank and points, and account status. It is a flat bean in which
 * every private field has one getter and one setter and no logic, so each value is exactly what
 * the JSON carried. Every field is a reference type, so any key missing from the JSON leaves its
 * field null.
 */
package com.pelviza.volunteer.data.feedsdata.loginresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginUserDetails {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("voterId")
    @Expose
    private String voterId;
    /**
     * Kept as a String, so leading zeros and a leading plus sign survive parsing.
     */
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("state")
    @Expose
    private String state;

    @SerializedName("userResident")
    @Expose
    private String userResident;

    /**
     * The "adhar" key maps to a field spelled with a capital A. Outside code reaches it only
     * through getAdhar and setAdhar.
     */
    @SerializedName("adhar")
    @Expose
    private String Adhar;

    @SerializedName("partyMembershipId")
    @Expose
    private String partyMembershipId;

    @SerializedName("address1")
    @Expose
    private String address1;

    @SerializedName("address2")
    @Expose
    private String address2;

    @SerializedName("currentCity")
    @Expose
    private String currentCity;

    @SerializedName("interested")
    @Expose
    private String interested;

    /**
     * This flag is a String, while phoneVerified below is a Boolean. Compare this one as text, and
     * null-check the other before unboxing it.
     */
    @SerializedName("otpVerified")
    @Expose
    private String otpVerified;

    @SerializedName("constancy")
    @Expose
    private String constancy;

    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("village")
    @Expose
    private String village;
    @SerializedName("mandal")
    @Expose
    private String mandal;
    @SerializedName("createdDate")
    @Expose
    private String createdDate;
    /**
     * Boolean flags are boxed, so an absent key gives null, which is distinct from false. Unboxing
     * a null flag in an if test throws NullPointerException.
     */
    @SerializedName("facebook")
    @Expose
    private Boolean facebook;
    @SerializedName("twitter")
    @Expose
    private Boolean twitter;
    /**
     * The Facebook activity counts are boxed Integers. A count the JSON omits is null, not 0, so
     * sums or comparisons need a null check first.
     */
    @SerializedName("fbPost")
    @Expose
    private Integer fbPost;
    @SerializedName("fbLikes")
    @Expose
    private Integer fbLikes;
    @SerializedName("fbUserId")
    @Expose
    private String fbUserId;

    @SerializedName("fbShare")
    @Expose
    private Integer fbShare;
    /**
     * The Twitter keys are spelled "twtterLikes", "twtterTweets" and "twttertReTweets", and the
     * annotations must keep these exact strings to match the JSON. The getters and setters use the
     * same spelling.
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
    /**
     * rank and totalPoints are read as the server sends them; nothing in this class computes them
     * or checks them against each other.
     */
    @SerializedName("rank")
    @Expose
    private Integer rank;
    @SerializedName("totalPoints")
    @Expose
    private Integer totalPoints;

    /**
     * This status is a String, unlike the int "Status" on LoginResponse. The two JSON keys differ
     * in case, and Gson matches key names case-sensitively.
     */
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("adminRole")
    @Expose
    private String adminRole;


    /**
     * Stored as a String, so parsing does not check it as a number or a range.
     */
    @SerializedName("yearOfPassing")
    @Expose
    private String yearOfPassing;


    @SerializedName("employment")
    @Expose
    private String employment;

    @SerializedName("education")
    @Expose
    private String education;

    @SerializedName("phoneVerified")
    @Expose
    private Boolean phoneVerified;

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * The "password" key is parsed like any other field when the JSON carries it, and stays null
     * when it is absent.
     */
    @SerializedName("password")
    @Expose
    private String password;

    /**
     * The accessors are not in field order; each one only reads or writes its own field.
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdminRole() {
        return adminRole;
    }

    public void setAdminRole(String adminRole) {
        this.adminRole = adminRole;
    }

    public String getYearOfPassing() {
        return yearOfPassing;
    }

    public void setYearOfPassing(String yearOfPassing) {
        this.yearOfPassing = yearOfPassing;
    }

    public String getEmployment() {
        return employment;
    }

    public void setEmployment(String employment) {
        this.employment = employment;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getAdhar() {
        return Adhar;
    }

    /**
     * The parameter is lower-case adhar and the field is Adhar, so the names do not clash and the
     * assignment needs no this prefix.
     */
    public void setAdhar(String adhar) {
        Adhar = adhar;
    }

    public String getPartyMembershipId() {
        return partyMembershipId;
    }

    public void setPartyMembershipId(String partyMembershipId) {
        this.partyMembershipId = partyMembershipId;
    }

    public String getUserResident() {
        return userResident;
    }

    public void setUserResident(String userResident) {
        this.userResident = userResident;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getInterested() {
        return interested;
    }

    public void setInterested(String interested) {
        this.interested = interested;
    }

    public String getOtpVerified() {
        return otpVerified;
    }

    public void setOtpVerified(String otpVerified) {
        this.otpVerified = otpVerified;
    }

    public String getFbUserId() {
        return fbUserId;
    }

    public void setFbUserId(String fbUserId) {
        this.fbUserId = fbUserId;
    }
}
