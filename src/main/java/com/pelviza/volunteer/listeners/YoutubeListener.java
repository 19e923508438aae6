package com.pelviza.volunteer.listeners;

import com.prof.youtubeparser.models.videos.Video;

import java.util.ArrayList;

/**
 * Callback for a tapped section header with its channel id, next page token and that section's video list.
 */
public interface YoutubeListener {
    void clickOnHeader(String channelId, String nextPageToken, ArrayList<Video> videoList);
}
