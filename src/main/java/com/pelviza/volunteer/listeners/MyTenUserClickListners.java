package com.pelviza.volunteer.listeners;

import android.view.View;

/**
 * Callbacks for row taps, assign button taps and long presses; long press passes the row view.
 */
public interface MyTenUserClickListners {
    void clickOnMyTenItem(String id, String screenName);
    void clickOnAssignButton(String id, String name);

    void onLongItemOnRv(View longItemOnRv, String screenName);
}
