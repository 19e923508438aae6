package com.pelviza.volunteer.listeners;

/**
 * Callback pair: button taps carry a phone number and status, row taps carry only the phone number.
 */
public interface MyTenPendingRequestLisenters {

    void clickOnButtons(String phoneNumber, String status);

    void clickOnItem(String phoneNumber);
}
