package com.pelviza.volunteer.tsreg.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A TS role and its area: the body of postUpdateTSUserRole and getTSUserRoleInfo, and one member
 * in the reply of getTSUserRoleInfo. Keys as in TSUserRolePojo.
 */
public class UpdateTSUserRolePojo extends TSUserRolePojo {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("pollingStation")
    @Expose
    private String pollingStation;
    @SerializedName("pollingBooth")
    @Expose
    private String pollingBooth;
    @SerializedName("apartment")
    @Expose
    private String apartment;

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

    public String getPollingStation() {
        return pollingStation;
    }

    public void setPollingStation(String pollingStation) {
        this.pollingStation = pollingStation;
    }

    public String getPollingBooth() {
        return pollingBooth;
    }

    public void setPollingBooth(String pollingBooth) {
        this.pollingBooth = pollingBooth;
    }

    public String getApartment() {
        return apartment;
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }
}
