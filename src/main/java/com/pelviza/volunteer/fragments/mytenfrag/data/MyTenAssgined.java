package com.pelviza.volunteer.fragments.mytenfrag.data;

/**
 * A row of the My Ten list: a section header (type 1), a team member (0), a received request (2) or
 * a sent request (3) with its status.
 */
public class MyTenAssgined {

    private String name;
    private String phoneNumber;
    private int type;
    private String userStatus;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
