/*
 * Holds one user record as Gson reads it from JSON, either alone or as an element of a list reply.
 * It covers identity, contact, location, social-media counts, points, rank and referral fields.
 * Each field is filled by reflection from the key in its @SerializedName, and each accessor only
 * reads or replaces that field. @Expose matters only when the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation; every field here carries it, so every field is mapped
 * either way.
 */
package com.pelviza.volunteer.data.feedsdata.usernumber;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping a field changes that value, and instances serialized before the change then fail to
 * deserialize.
 */
public class UserNumberDetails implements Serializable
{

/**
 * Every scalar field is a String. Gson's string adapter reads a JSON number or boolean as its
 * text, so 42 arrives as "42". Any key missing from the reply leaves its field null.
 */
@SerializedName("id")
@Expose
private String id;
@SerializedName("name")
@Expose
private String name;
@SerializedName("phoneNumber")
@Expose
private String phoneNumber;
@SerializedName("facebook")
@Expose
private String facebook;
@SerializedName("twitter")
@Expose
private String twitter;
@SerializedName("createdDate")
@Expose
private String createdDate;
@SerializedName("password")
@Expose
private String password;
@SerializedName("fbUserId")
@Expose
private String facebookId;
@SerializedName("twitterUserId")
@Expose
private String twitterUserId;
@SerializedName("adminRole")
@Expose
private String adminRole;
@SerializedName("userResident")
@Expose
private String userResident;
@SerializedName("phoneVerified")
@Expose
private String phoneVerified;
@SerializedName("district")
@Expose
private String district;
@SerializedName("mandal")
@Expose
private String mandal;
@SerializedName("state")
@Expose
private String state;
@SerializedName("village")
@Expose
private String village;
/**
 * These keys must stay spelled exactly as the server sends them. If the string is changed to read
 * correctly, the key no longer matches and the field silently stays null.
 */
@SerializedName("twtterLikes")
@Expose
private String twtterLikes;
@SerializedName("twtterComent")
@Expose
private String twtterComent;
@SerializedName("fbShare")
@Expose
private String fbShare;
@SerializedName("inviteCode")
@Expose
private String inviteCode;
@SerializedName("twttertReTweets")
@Expose
private String twttertReTweets;
@SerializedName("twtterTweets")
@Expose
private String twtterTweets;
@SerializedName("fbLikes")
@Expose
private String fbLikes;
@SerializedName("fbPost")
@Expose
private String fbPost;
@SerializedName("fbComments")
@Expose
private String fbComments;
@SerializedName("rank")
@Expose
private String rank;
@SerializedName("photoUrl")
@Expose
private String photoUrl;
@SerializedName("constancy")
@Expose
private String constancy;
/**
 * Callers must parse this before doing arithmetic on it. Integer.parseInt(null) throws
 * NumberFormatException when the key was absent, and a non-numeric value throws the same.
 */
@SerializedName("totalPoints")
@Expose
private String totalPoints;
@SerializedName("lastUsedDate")
@Expose
private String lastUsedDate;
/**
 * Java serialization of this object also serializes this list, so every element must itself be
 * Serializable or writeObject throws NotSerializableException. The list stays null when the reply
 * has no "userApprovals" key.
 */
@SerializedName("userApprovals")
@Expose
private List<UserApproval> userApprovals = null;
@SerializedName("tshirtDistributed")
@Expose
private String tshirtDistributed;
    /**
     * These three fields are mapped in the same way as the fields above. Gson reads them only when
     * their keys appear in the reply.
     */
    @SerializedName("voterId")
    @Expose
    private String voterId;

    @SerializedName("referredBy")
    @Expose
    private String referredBy;

    @SerializedName("referredName")
    @Expose
    private String referredName;

    /**
     * Each getter returns the field as it is, which may be null. No accessor checks or converts
     * its value.
     */
    public String getReferredName() {
        return referredName;
    }

    public void setReferredName(String referredName) {
        this.referredName = referredName;
    }

    public String getVoterId() {
        return voterId;
    }

    public void setVoterId(String voterId) {
        this.voterId = voterId;
    }

    public String getMandal() {
        return mandal;
    }

    public void setMandal(String mandal) {
        this.mandal = mandal;
    }

    public String getFbShare() {
        return fbShare;
    }

    public void setFbShare(String fbShare) {
        this.fbShare = fbShare;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getReferredBy() {
        return referredBy;
    }

    public void setReferredBy(String referredBy) {
        this.referredBy = referredBy;
    }

    public String getTwtterLikes() {
        return twtterLikes;
    }

    public void setTwtterLikes(String twtterLikes) {
        this.twtterLikes = twtterLikes;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getFbLikes() {
        return fbLikes;
    }

    public void setFbLikes(String fbLikes) {
        this.fbLikes = fbLikes;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getTwtterTweets() {
        return twtterTweets;
    }

    public void setTwtterTweets(String twtterTweets) {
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getFbPost() {
        return fbPost;
    }

    public void setFbPost(String fbPost) {
        this.fbPost = fbPost;
    }

    public String getTwtterComent() {
        return twtterComent;
    }

    public void setTwtterComent(String twtterComent) {
        this.twtterComent = twtterComent;
    }

    public String getAdminRole() {
        return adminRole;
    }

    public void setAdminRole(String adminRole) {
        this.adminRole = adminRole;
    }

    public String getPhoneVerified() {
        return phoneVerified;
    }

    public void setPhoneVerified(String phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public String getFbComments() {
        return fbComments;
    }

    public void setFbComments(String fbComments) {
        this.fbComments = fbComments;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getTwttertReTweets() {
        return twttertReTweets;
    }

    public void setTwttertReTweets(String twttertReTweets) {
        this.twttertReTweets = twttertReTweets;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getConstancy() {
        return constancy;
    }

    public void setConstancy(String constancy) {
        this.constancy = constancy;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    public String getLastUsedDate() {
        return lastUsedDate;
    }

    public void setLastUsedDate(String lastUsedDate) {
        this.lastUsedDate = lastUsedDate;
    }

    public List<UserApproval> getUserApprovals() {
        return userApprovals;
    }

    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * getUserApprovals.
     */
    public void setUserApprovals(List<UserApproval> userApprovals) {
        this.userApprovals = userApprovals;
    }

public String getFacebookId() {
return facebookId;
}

public void setFacebookId(String facebookId) {
this.facebookId = facebookId;
}

public String getTwitterUserId() {
return twitterUserId;
}

public void setTwitterUserId(String twitterUserId) {
this.twitterUserId = twitterUserId;
}

public String getUserResident() {
return userResident;
}

public void setUserResident(String userResident) {
this.userResident = userResident;
}

public String getTshirtDistributed() {
return tshirtDistributed;
}

public void setTshirtDistributed(String tshirtDistributed) {
this.tshirtDistributed = tshirtDistributed;
}
}
