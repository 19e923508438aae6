/*
 * Mutable holder that pairs a channel id with a next-page token. Both fields start as null and
 * change only through the setters.
 */
package com.pelviza.volunteer.fragments.youtubevideos;

public class YoutubeData {
    private String channelId;
    private String nextPageToken;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }
}
