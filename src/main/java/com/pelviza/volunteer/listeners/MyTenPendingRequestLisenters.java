package com.pelviza.volunteer.listeners;

/**
 * Callback pair: button taps carry an id and status, row taps carry only the id.
 */
public interface MyTenPendingRequestLisenters {

    void clickOnButtons(String id, String status);

    void clickOnItem(String id);
}
