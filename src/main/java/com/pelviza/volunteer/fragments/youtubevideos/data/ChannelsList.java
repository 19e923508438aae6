package com.pelviza.volunteer.fragments.youtubevideos.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of getYoutubeChannelInfo: the party's channels.
 */
public class ChannelsList {

    @SerializedName("Response")
    @Expose
    private List<Channel> response;

    public List<Channel> getResponse() {
        return response;
    }
}
