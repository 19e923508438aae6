/*
 * Callback that passes the UserData object whose user name was clicked.
 */
package com.pelviza.volunteer.listeners;

import com.pelviza.volunteer.data.feedsdata.villageusers.UserData;

public interface TeamUserListeners {
    void clickOnUserName(UserData userData);
}
