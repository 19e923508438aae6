/*
 * Holds one content-bank entry as the upload screen writes it: the poster's phone number and name,
 * the subject, the message, the creation time and an image URL. The six-argument constructor fills
 * everything except key, and the bean-style getter/setter pairs are what the Firebase database
 * uses to map the object when it is passed to setValue.
 */
package com.pelviza.volunteer.fragments.contentbank.data;

public class Content {
    /**
     * Neither constructor sets this; the upload screen leaves it null and identifies the entry by
     * its push key in the path instead.
     */
    private String key;
    private String userPhoneNumber;
    private String userName;
    private String contentSub;
    private String contentMessage;
    private String contentCreatedTime;
    /**
     * Null for text-only entries; otherwise a placeholder URL until the image upload replaces it
     * with the download URL.
     */
    private String contentImageUrl;

    /**
     * Leaves every field null, for building an instance that setters fill afterwards.
     */
    Content() {

    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Content(String userPhoneNumber, String userName, String contentSub, String contentMessage, String contentCreatedTime, String contentImageUrl) {
        this.userPhoneNumber = userPhoneNumber;
        this.userName = userName;
        this.contentSub = contentSub;
        this.contentMessage = contentMessage;
        this.contentCreatedTime = contentCreatedTime;
        this.contentImageUrl = contentImageUrl;
    }

    public String getUserPhoneNumber() {
        return userPhoneNumber;
    }

    public void setUserPhoneNumber(String userPhoneNumber) {
        this.userPhoneNumber = userPhoneNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContentSub() {
        return contentSub;
    }

    public void setContentSub(String contentSub) {
        this.contentSub = contentSub;
    }

    public String getContentMessage() {
        return contentMessage;
    }

    public void setContentMessage(String contentMessage) {
        this.contentMessage = contentMessage;
    }

    public String getContentCreatedTime() {
        return contentCreatedTime;
    }

    public void setContentCreatedTime(String contentCreatedTime) {
        this.contentCreatedTime = contentCreatedTime;
    }

    public String getContentImageUrl() {
        return contentImageUrl;
    }

    public void setContentImageUrl(String contentImageUrl) {
        this.contentImageUrl = contentImageUrl;
    }
}
