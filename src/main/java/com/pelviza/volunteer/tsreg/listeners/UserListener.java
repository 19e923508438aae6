/*
 * Callback that passes the tapped UserTSInfo item back to its host.
 */
package com.pelviza.volunteer.tsreg.listeners;

import com.pelviza.volunteer.tsreg.data.UserTSInfo;

public interface UserListener {
    void clickOnItem(UserTSInfo volunteerInfoResponse);
}
