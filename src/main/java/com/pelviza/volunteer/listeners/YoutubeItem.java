/*
 * Callback that passes only a YouTube id string for a clicked item.
 */
package com.pelviza.volunteer.listeners;

public interface YoutubeItem {
    void clickOnYoutubeItem(String youtubeId);
}
