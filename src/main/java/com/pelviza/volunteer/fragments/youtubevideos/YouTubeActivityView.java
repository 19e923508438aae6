/*
 * Callback pair reporting a subscription result: an id string on success, or failure.
 */
package com.pelviza.volunteer.fragments.youtubevideos;

public interface YouTubeActivityView {
    public void onSubscribetionSuccess(String subscribId);
    public void onSubscribetionFail();
}
