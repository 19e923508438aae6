/*
 * Callback that passes only a feed id string to its implementer.
 */
package com.pelviza.volunteer.listeners;

public interface FeedLikesListenter {
    void getFeedLike(String feedId);
}
