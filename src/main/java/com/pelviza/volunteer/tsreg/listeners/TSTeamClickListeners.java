/*
 * Callback that reports a tapped team item together with its adapter's type.
 */
package com.pelviza.volunteer.tsreg.listeners;

import com.pelviza.volunteer.tsreg.data.TSTeamData;

public interface TSTeamClickListeners {
    void clickOnItem(TSTeamData tsTeamData, int type);
}
