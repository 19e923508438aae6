/*
 * Callback that passes a TwitterResponse together with an int from value.
 */
package com.pelviza.volunteer.listeners;

import com.pelviza.volunteer.data.feedsdata.twitterinfo.TwitterResponse;

public interface TaskRvClick {
    void clickOnRvItem(TwitterResponse twitterResponse, int from);
}
