package com.pelviza.volunteer.chating.data;

/**
 * One chat message as it is kept in Firebase: under /sender/receiver and /receiver/sender for a
 * one-to-one chat, under /group_name for a group. messageType is a MessageType code; photoUrl is
 * the download URL of a picture, null for text.
 */
public class FriendlyMessage {

    private int messageType;
    private String messageText;
    private String photoUrl;
    private String sentTime;
    private String phoneNumber;
    private String senderFbUserId;
    private String receiverFbUserId;

    public FriendlyMessage() {
    }

    public FriendlyMessage(int messageType, String messageText, String photoUrl, String sentTime,
                           String phoneNumber, String senderFbUserId, String receiverFbUserId) {
        this.messageType = messageType;
        this.messageText = messageText;
        this.photoUrl = photoUrl;
        this.sentTime = sentTime;
        this.phoneNumber = phoneNumber;
        this.senderFbUserId = senderFbUserId;
        this.receiverFbUserId = receiverFbUserId;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getSentTime() {
        return sentTime;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSenderFbUserId() {
        return senderFbUserId;
    }

    public String getReceiverFbUserId() {
        return receiverFbUserId;
    }
}
