/*
 * Callback that passes a CBNArmyTeamData item together with an int from value.
 */
package com.pelviza.volunteer.listeners;

import com.pelviza.volunteer.data.feedsdata.cbnarmyteam.CBNArmyTeamData;

public interface TeamClickListeners {
    void clickOnItem(CBNArmyTeamData armyTeamData, int from);
}
