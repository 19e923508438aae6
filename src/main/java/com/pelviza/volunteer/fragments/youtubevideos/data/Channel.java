/*
 * Gson-mapped record of one channel. Each JSON key named in @SerializedName fills the field below
 * it, and the accessors read and write those fields without checks. @Expose takes effect only when
 * the Gson instance is built to skip fields that lack the annotation.
 */
package com.pelviza.volunteer.fragments.youtubevideos.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Channel {

    /**
     * The counts are boxed Integer, so a key missing from the JSON leaves null, and unboxing that
     * into an int throws NullPointerException.
     */
    @SerializedName("videoCount")
    @Expose
    private Integer videoCount;
    @SerializedName("subscriberCount")
    @Expose
    private Integer subscriberCount;
    @SerializedName("channelName")
    @Expose
    private String channelName;
    /**
     * The numeric id and the string channelId are separate fields, filled from separate keys.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("channelDistrict")
    @Expose
    private String channelDistrict;
    @SerializedName("channelId")
    @Expose
    private String channelId;

    public Integer getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(Integer videoCount) {
        this.videoCount = videoCount;
    }

    public Integer getSubscriberCount() {
        return subscriberCount;
    }

    public void setSubscriberCount(Integer subscriberCount) {
        this.subscriberCount = subscriberCount;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getChannelDistrict() {
        return channelDistrict;
    }

    public void setChannelDistrict(String channelDistrict) {
        this.channelDistrict = channelDistrict;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

}
