/*
 * Record for one user's content post: the poster's id and phone number, location-like fields, a
 * title, a description, an upload time, an integer content type and up to three media URLs. The
 * two constructors differ only in whether the main image URL is supplied; neither one fills
 * userDis, userCon, userMandal or userVillage, which are set only through their setters. The
 * public no-argument constructor and the bean accessors allow field-by-field construction and
 * mapping.
 */
package com.pelviza.volunteer.fragments.contentbank.data;

public class UsersContent {

    private String userID;
    private String phoneNumber;
    private String userDis;
    private String userCon;
    private String userMandal;
    private String userVillage;
    private String contentDescription;
    private String contentUploadTime;
    public String contentImageUrl;
    public String contentVideoUrl;
    public String contentImageUrl1;
    private String contentTitle;
    /**
     * Leaves every String null and contentType at 0.
     */
    public UsersContent() {

    }



    //with a main image URL
    public UsersContent(String phoneNumber, int contentType, String contentDescription, String contentUploadTime, String contentImageUrl,
                                                                    String contentVideoUrl, String contentImageUrl1, String contentTitle, String userID){
        // All but contentType are Strings, so argument order is not checked by the compiler. Here
        // contentImageUrl sits between contentUploadTime and contentVideoUrl, and swapping two of
        // them compiles silently.
        this.phoneNumber = phoneNumber;
        this.contentType = contentType;
        this.contentDescription = contentDescription;
        this.contentUploadTime = contentUploadTime;
        this.contentImageUrl = contentImageUrl;
        this.contentVideoUrl = contentVideoUrl;
        this.contentImageUrl1 = contentImageUrl1;
        this.contentTitle = contentTitle;
this.userID=userID;

    }

    //without a main image URL
    public UsersContent(String phoneNumber, int contentType, String contentDescription, String contentUploadTime,
                              String contentVideoUrl, String contentImageUrl1, String contentTitle, String userID){
        // Same as the constructor above without contentImageUrl, which stays null. The overloads
        // are told apart by count: nine arguments select the first, eight select this one.
        this.phoneNumber = phoneNumber;
        this.contentType = contentType;
        this.contentDescription = contentDescription;
        this.contentUploadTime = contentUploadTime;
        this.contentVideoUrl = contentVideoUrl;
        this.contentImageUrl1 = contentImageUrl1;
        this.contentTitle = contentTitle;
        this.userID=userID;
    }
    /**
     * userID is the last argument of both constructors.
     */
    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUserDis() {
        return userDis;
    }

    public void setUserDis(String userDis) {
        this.userDis = userDis;
    }

    public String getUserCon() {
        return userCon;
    }

    public void setUserCon(String userCon) {
        this.userCon = userCon;
    }

    public String getUserMandal() {
        return userMandal;
    }

    public void setUserMandal(String userMandal) {
        this.userMandal = userMandal;
    }

    public String getUserVillage() {
        return userVillage;
    }

    public void setUserVillage(String userVillage) {
        this.userVillage = userVillage;
    }

    /**
     * Set by both constructors; the no-argument constructor leaves it at 0.
     */
    private int contentType;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    /**
     * contentUploadTime is set by both constructors, and its setter appears further down.
     */
    public String getContentUploadTime() {
        return contentUploadTime;
    }

    public String getContentImageUrl() {
        return contentImageUrl;
    }

    public void setContentImageUrl(String contentImageUrl) {
        this.contentImageUrl = contentImageUrl;
    }

    public String getContentVideoUrl() {
        return contentVideoUrl;
    }

    public void setContentVideoUrl(String contentVideoUrl) {
        this.contentVideoUrl = contentVideoUrl;
    }

    public void setContentUploadTime(String contentUploadTime) {
        this.contentUploadTime = contentUploadTime;
    }

    public String getContentImageUrl1() {
        return contentImageUrl1;
    }

    public void setContentImageUrl1(String contentImageUrl1) {
        this.contentImageUrl1 = contentImageUrl1;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }
}
