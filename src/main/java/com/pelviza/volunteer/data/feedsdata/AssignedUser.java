package com.pelviza.volunteer.data.feedsdata;

/**
 * A contact row of the "my ten" and chat lists: an app user (name, phone number, Facebook id and
 * the status of the request to assign them: 0 invite, 1 assigned, 2 requested, 3 declined), or a
 * section header carrying only a name.
 */
public class AssignedUser {

    private String name;
    private String phoneNumber;
    private String fbUserId;
    private int requestedStatus;
    private boolean header;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getFbUserId() {
        return fbUserId;
    }

    public void setFbUserId(String fbUserId) {
        this.fbUserId = fbUserId;
    }

    public int getRequestedStatus() {
        return requestedStatus;
    }

    public void setRequestedStatus(int requestedStatus) {
        this.requestedStatus = requestedStatus;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }
}
