/*
 * Holds one polling booth record as read from JSON by Gson: booth name, number and address, up to
 * two assigned members with names and phone numbers, who made the assignment, and an id. Each
 * field is a plain string with a getter and setter. The class is Serializable, so instances can go
 * through Java serialization.
 */
package com.pelviza.volunteer.reports.assigned;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PollingBoothData implements Serializable {

    @SerializedName("pbName")
    @Expose
    private String pbName;
    @SerializedName("pbNumber")
    @Expose
    private String pbNumber;
    @SerializedName("pbAddress")
    @Expose
    private String pbAddress;
    @SerializedName("assignedPhoneNumber")
    @Expose
    private String assignedPhoneNumber;
    /**
     * The JSON key is "phoneNumber1", not the field name, so it is the annotation value that must
     * match the incoming data.
     */
    @SerializedName("phoneNumber1")
    @Expose
    private String assignedPhoneNumber1;
    @SerializedName("assignedName")
    @Expose
    private String assignedName;
    /**
     * Read from the JSON key "name1" for the second member's name.
     */
    @SerializedName("name1")
    @Expose
    private String assignedName1;

    @SerializedName("assignedByName")
    @Expose
    private String assignedByName;

    @SerializedName("acId")
    @Expose
    private String acId;

    public String getPbName() {
        return pbName;
    }

    public void setPbName(String pbName) {
        this.pbName = pbName;
    }

    public String getPbAddress() {
        return pbAddress;
    }

    public void setPbAddress(String pbAddress) {
        this.pbAddress = pbAddress;
    }

    public String getAssignedPhoneNumber() {
        return assignedPhoneNumber;
    }

    public void setAssignedPhoneNumber(String assignedPhoneNumber) {
        this.assignedPhoneNumber = assignedPhoneNumber;
    }

    public String getAssignedName() {
        return assignedName;
    }

    public void setAssignedName(String assignedName) {
        this.assignedName = assignedName;
    }

    public String getAssignedByName() {
        return assignedByName;
    }

    public void setAssignedByName(String assignedByName) {
        this.assignedByName = assignedByName;
    }

    public String getAcId() {
        return acId;
    }

    public void setAcId(String acId) {
        this.acId = acId;
    }

    public String getPbNumber() {
        return pbNumber;
    }

    public void setPbNumber(String pbNumber) {
        this.pbNumber = pbNumber;
    }

    /**
     * The booth list adapter treats a null or empty value as no second member and hides that line.
     */
    public String getAssignedPhoneNumber1() {
        return assignedPhoneNumber1;
    }

    public void setAssignedPhoneNumber1(String assignedPhoneNumber1) {
        this.assignedPhoneNumber1 = assignedPhoneNumber1;
    }

    public String getAssignedName1() {
        return assignedName1;
    }

    public void setAssignedName1(String assignedName1) {
        this.assignedName1 = assignedName1;
    }
}
