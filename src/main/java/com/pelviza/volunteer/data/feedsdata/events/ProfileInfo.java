/*
 * Holds one person's profile as Gson reads it from JSON, with identity, address, account and
 * social-activity fields. A protected constructor can also rebuild it from an Android Parcel. That
 * constructor reads values in one fixed sequence, so whatever wrote the Parcel must have written
 * the same fields, in the same order, with the same marker bytes. Otherwise every later field is
 * read from the wrong position. Apart from that constructor, the class only stores and returns
 * values.
 */
package com.pelviza.volunteer.data.feedsdata.events;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Being Serializable lets it be written as part of a serialized CreateEvent, whose organizersInfo,
 * membersInfo and trainersInfo lists hold ProfileInfo objects.
 */
public class ProfileInfo implements Serializable {

    @SerializedName("mandal")
    @Expose
    private String mandal;
    @SerializedName("voterId")
    @Expose
    private String voterId;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * All counters here are boxed Integers with no default, unlike the counters in CreateEvent, so
     * a missing JSON key leaves them null and unboxing one into an int throws
     * NullPointerException.
     */
    @SerializedName("fbShare")
    @Expose
    private Integer fbShare;
    @SerializedName("referredBy")
    @Expose
    private Integer referredBy;
    @SerializedName("twtterLikes")
    @Expose
    private Integer twtterLikes;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * twitter and facebook are Booleans kept apart from the counters; null means no value was
     * given, not false.
     */
    @SerializedName("twitter")
    @Expose
    private Boolean twitter;
    @SerializedName("fbLikes")
    @Expose
    private Integer fbLikes;
    @SerializedName("rank")
    @Expose
    private Integer rank;
    @SerializedName("twtterTweets")
    @Expose
    private Integer twtterTweets;
    @SerializedName("village")
    @Expose
    private String village;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("facebook")
    @Expose
    private Boolean facebook;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("createdDate")
    @Expose
    private String createdDate;
    @SerializedName("fbPost")
    @Expose
    private Integer fbPost;
    @SerializedName("twtterComent")
    @Expose
    private Integer twtterComent;
    @SerializedName("phoneVerified")
    @Expose
    private Boolean phoneVerified;
    @SerializedName("fbComments")
    @Expose
    private Integer fbComments;
    @SerializedName("twttertReTweets")
    @Expose
    private Integer twttertReTweets;
    @SerializedName("constancy")
    @Expose
    private String constancy;
    @SerializedName("totalPoints")
    @Expose
    private Integer totalPoints;

    /**
     * joinStatus is not read by the Parcel constructor and has no initializer, so a profile
     * rebuilt from a Parcel has it null until setJoinStatus is called.
     */
    @SerializedName("joinStatus")
    @Expose
    private  String joinStatus;

    /**
     * Declared because the Parcel constructor would otherwise suppress Java's implicit default
     * constructor; Gson creates instances through it, leaving each field null until a JSON key
     * fills it.
     */
    public ProfileInfo() {
    }

    // Nullable values are preceded by a marker byte: 0 means null; for Booleans 1 means true.
    protected ProfileInfo(Parcel in) {
        // The first three values are strings; readString returns each as written, including null.
        mandal = in.readString();
        voterId = in.readString();
        state = in.readString();
        // Each nullable Integer takes a marker byte, and the int itself is read only when the
        // marker is nonzero: marker 1 followed by 42 gives 42, while marker 0 gives null and the
        // next read begins on the following field's data.
        if (in.readByte() == 0) {
            fbShare = null;
        } else {
            fbShare = in.readInt();
        }
        if (in.readByte() == 0) {
            referredBy = null;
        } else {
            referredBy = in.readInt();
        }
        if (in.readByte() == 0) {
            twtterLikes = null;
        } else {
            twtterLikes = in.readInt();
        }
        // Strings and markers are interleaved in field order rather than grouped by type, so
        // inserting a field anywhere shifts every read after it.
        password = in.readString();
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        // Any marker other than 0 or 1, for example 2, makes the Boolean false rather than null.
        byte twitterFlag = in.readByte();
        twitter = twitterFlag == 0 ? null : twitterFlag == 1;
        if (in.readByte() == 0) {
            fbLikes = null;
        } else {
            fbLikes = in.readInt();
        }
        if (in.readByte() == 0) {
            rank = null;
        } else {
            rank = in.readInt();
        }
        if (in.readByte() == 0) {
            twtterTweets = null;
        } else {
            twtterTweets = in.readInt();
        }
        village = in.readString();
        phoneNumber = in.readString();
        byte facebookFlag = in.readByte();
        facebook = facebookFlag == 0 ? null : facebookFlag == 1;
        name = in.readString();
        district = in.readString();
        createdDate = in.readString();
        if (in.readByte() == 0) {
            fbPost = null;
        } else {
            fbPost = in.readInt();
        }
        if (in.readByte() == 0) {
            twtterComent = null;
        } else {
            twtterComent = in.readInt();
        }
        // phoneVerified uses the same one-byte scheme as twitter and facebook, with no int
        // following.
        byte phoneVerifiedFlag = in.readByte();
        phoneVerified = phoneVerifiedFlag == 0 ? null : phoneVerifiedFlag == 1;
        if (in.readByte() == 0) {
            fbComments = null;
        } else {
            fbComments = in.readInt();
        }
        if (in.readByte() == 0) {
            twttertReTweets = null;
        } else {
            twttertReTweets = in.readInt();
        }
        // totalPoints is the last value read, so the writer must end with its marker and, when
        // that marker is nonzero, its int.
        constancy = in.readString();
        if (in.readByte() == 0) {
            totalPoints = null;
        } else {
            totalPoints = in.readInt();
        }
    }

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

    public Integer getReferredBy() {
        return referredBy;
    }

    public void setReferredBy(Integer referredBy) {
        this.referredBy = referredBy;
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

    /**
     * Returns null when the JSON had no id or the Parcel marker for it was 0.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Returns a Boolean that can be null, so a plain if (getTwitter()) throws NullPointerException
     * when no value was set.
     */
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

    public Boolean getFacebook() {
        return facebook;
    }

    public void setFacebook(Boolean facebook) {
        this.facebook = facebook;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public Integer getFbPost() {
        return fbPost;
    }

    public void setFbPost(Integer fbPost) {
        this.fbPost = fbPost;
    }

    public Integer getTwtterComent() {
        return twtterComent;
    }

    public void setTwtterComent(Integer twtterComent) {
        this.twtterComent = twtterComent;
    }

    public Boolean getPhoneVerified() {
        return phoneVerified;
    }

    public void setPhoneVerified(Boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public Integer getFbComments() {
        return fbComments;
    }

    public void setFbComments(Integer fbComments) {
        this.fbComments = fbComments;
    }

    public Integer getTwttertReTweets() {
        return twttertReTweets;
    }

    public void setTwttertReTweets(Integer twttertReTweets) {
        this.twttertReTweets = twttertReTweets;
    }

    public String getConstancy() {
        return constancy;
    }

    public void setConstancy(String constancy) {
        this.constancy = constancy;
    }

    /**
     * Returns null when the JSON omitted totalPoints or its Parcel marker was 0, so code that
     * sorts or sums profiles by points must handle null.
     */
    public Integer getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(Integer totalPoints) {
        this.totalPoints = totalPoints;
    }

    public String getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(String joinStatus) {
        this.joinStatus = joinStatus;
    }

}
