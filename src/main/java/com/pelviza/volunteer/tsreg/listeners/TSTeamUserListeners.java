/*
 * Callback fired when a village user's name is tapped in a list.
 */
package com.pelviza.volunteer.tsreg.listeners;

import com.pelviza.volunteer.tsreg.data.TSVillageUser;

public interface TSTeamUserListeners {
    void clickOnUserName(TSVillageUser tsVillageUser);
}
