package com.pelviza.volunteer.fragments.uploadednridetails.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson request of getNRIOrNRATeamDetails. type is the level asked for: 0 counts per district,
 * 1 per constituency of the district, 2 per mandal, 3 per village, 4 the people of the village.
 */
public class NRIorNRARequest {

    @SerializedName("userType")
    @Expose
    private String userType;
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("constituency")
    @Expose
    private String constituency;
    @SerializedName("mandal")
    @Expose
    private String mandal;
    @SerializedName("village")
    @Expose
    private String village;

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setConstituency(String constituency) {
        this.constituency = constituency;
    }

    public void setMandal(String mandal) {
        this.mandal = mandal;
    }

    public void setVillage(String village) {
        this.village = village;
    }
}
