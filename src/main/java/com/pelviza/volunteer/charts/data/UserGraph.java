/*
 * Gson model of one user's statistics response as UserChartFrag reads it. Status is compared with
 * 200, Facebook and Twitter each become a bar chart only when non-null, and lastActive is shown as
 * text. Note that the lastActive key is lower camel case, while the other keys are capitalized.
 */
package com.pelviza.volunteer.charts.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserGraph {

    @SerializedName("Status")
    @Expose
    private Integer status;

    @SerializedName("Facebook")
    @Expose
    private FacebookData facebook;

    @SerializedName("Twitter")
    @Expose
    private TwitterData twitter;

    @SerializedName("lastActive")
    @Expose
    private String lastActive;

    public String getLastActive() {
        return lastActive;
    }

    public void setLastActive(String lastActive) {
        this.lastActive = lastActive;
    }

    public FacebookData getFacebook() {
        return facebook;
    }

    public void setFacebook(FacebookData facebook) {
        this.facebook = facebook;
    }

    public TwitterData getTwitter() {
        return twitter;
    }

    public void setTwitter(TwitterData twitter) {
        this.twitter = twitter;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
