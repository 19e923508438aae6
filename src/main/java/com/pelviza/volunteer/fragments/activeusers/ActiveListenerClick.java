/*
 * Callback that receives the ActiveUserPojo of a tapped active-user row.
 */
package com.pelviza.volunteer.fragments.activeusers;

public interface ActiveListenerClick {
    public void clickOnActiveItem(ActiveUserPojo activeUserPojo);
}
