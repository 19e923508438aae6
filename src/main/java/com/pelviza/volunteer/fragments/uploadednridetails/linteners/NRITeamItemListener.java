/*
 * Single-method callback that passes an NRITeamCountPojo to the implementer on a click.
 */
package com.pelviza.volunteer.fragments.uploadednridetails.linteners;

import com.pelviza.volunteer.fragments.uploadednridetails.data.NRITeamCountPojo;

public interface NRITeamItemListener {

    void clickOnNRIItem(NRITeamCountPojo nriTeamCountPojo);

}
