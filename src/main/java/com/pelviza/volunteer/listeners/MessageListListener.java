package com.pelviza.volunteer.listeners;

/**
 * Callback that passes a phone number or group key, the group flag and the Facebook user id on tap.
 */
public interface MessageListListener {
    void clickOnMessageListItem(String phoneNumberOrGroupKey, boolean isGroup, String fbUserId);
}
