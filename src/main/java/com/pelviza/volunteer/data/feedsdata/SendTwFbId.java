/*
 * Gson model carrying a user's Facebook and Twitter account ids and emails, together with a type
 * string and the app's Integer userId.
 */
package com.pelviza.volunteer.data.feedsdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendTwFbId {



    @SerializedName("fbUserId")
    @Expose
    private String fbUserId;
    @SerializedName("fbEmail")
    @Expose
    private String fbEmail;
    @SerializedName("twitterUserId")
    @Expose
    private String twitterUserId;
    @SerializedName("twitterEmail")
    @Expose
    private String twitterEmail;
    /**
     * type is a free String; this class does not check it against any set of values.
     */
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * userId is an Integer here, unlike the String userId of NRADataPojo and NRIDataPojo, and a
     * missing key leaves it null.
     */
    @SerializedName("userId")
    @Expose
    private Integer userId;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getFbUserId() {
        return fbUserId;
    }

    public void setFbUserId(String fbUserId) {
        this.fbUserId = fbUserId;
    }

    public String getTwitterUserId() {
        return twitterUserId;
    }

    public void setTwitterUserId(String twitterUserId) {
        this.twitterUserId = twitterUserId;
    }

    public String getFbEmail() {
        return fbEmail;
    }

    public void setFbEmail(String fbEmail) {
        this.fbEmail = fbEmail;
    }

    public String getTwitterEmail() {
        return twitterEmail;
    }

    public void setTwitterEmail(String twitterEmail) {
        this.twitterEmail = twitterEmail;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
