package com.pelviza.volunteer.listeners;

/**
 * Callback that passes a message id, its read flag and title on tap.
 */
public interface MessageListListener {
    void clickOnMessageListItem(String messageId, boolean read, String title);
}
