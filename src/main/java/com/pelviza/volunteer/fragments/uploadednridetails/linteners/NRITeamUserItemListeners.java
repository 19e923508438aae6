/*
 * Single-method callback that passes an NRIOrNRAUserItem to the implementer on a click.
 */
package com.pelviza.volunteer.fragments.uploadednridetails.linteners;

import com.pelviza.volunteer.fragments.uploadednridetails.data.NRIOrNRAUserItem;

public interface NRITeamUserItemListeners {

    void clickOnNRIUserItem(NRIOrNRAUserItem nriUserItem);
}
