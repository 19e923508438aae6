/*
 * Holds one parsed response with a Status code, a Description text and two lists of StaticData
 * entries read from the JSON keys "twitter" and "facebook". Each field is bound to its key by
 * @SerializedName and is read or replaced through its own getter and setter.
 */
package com.pelviza.volunteer.data.feedsdata.appstatics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskAnalysis
{
    /**
     * Both lists start as null and stay null when the response lacks their key, so a caller must
     * check for null before iterating.
     */
    @SerializedName("twitter")

    @Expose
    private List<StaticData> twitter = null;
    @SerializedName("Status")

    @Expose
    private Integer status;
    @SerializedName("Description")

    @Expose
    private String description;
    @SerializedName("facebook")
    @Expose
    private List<StaticData> facebook = null;

    public List<StaticData> getTwitter()
    {
        return twitter;
    }

    public void setTwitter(List<StaticData> twitter)
    {
        this.twitter = twitter;
    }

    public Integer getStatus()
    {
        return status;
    }

    public void setStatus(Integer status)
    {
        this.status = status;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public List<StaticData> getFacebook() {
        return facebook;
    }

    public void setFacebook(List<StaticData> facebook) {
        this.facebook = facebook;
    }

}
