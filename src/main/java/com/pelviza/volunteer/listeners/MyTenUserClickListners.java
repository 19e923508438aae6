/*
 * Callback trio: item and assign taps pass a phone number and a name, and a long press passes the
 * View and the phone number.
 */
package com.pelviza.volunteer.listeners;

import android.view.View;

public interface MyTenUserClickListners {
    void clickOnMyTenItem(String phoneNumber, String name);
    void clickOnAssignButton(String phoneNumber, String name);

    void onLongItemOnRv(View view, String phoneNumber);
}
