package com.pelviza.volunteer.listeners;

import com.prof.youtubeparser.models.videos.Video;

import java.util.ArrayList;

/**
 * Callback for a tapped section header with its title, channel id and that section's video list.
 */
public interface YoutubeListener {
    void clickOnHeader(String title, String channelID, ArrayList<Video> videoList);
}
