package com.pelviza.volunteer.fragments.activeusers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request of getActiveUserPer: the users active from fromDate to toDate (yyyy-MM-dd), by area. type 0
 * lists the districts, 1 the constituencies of district, 2 the mandals of constituency, 3 the villages of mandal.
 */
public class ActiveReqPojo {

    @SerializedName("fromDate")
    @Expose
    private String fromDate;
    @SerializedName("toDate")
    @Expose
    private String toDate;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("constituency")
    @Expose
    private String constituency;
    @SerializedName("mandal")
    @Expose
    private String mandal;
    @SerializedName("type")
    @Expose
    private int type;

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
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

    public void setType(int type) {
        this.type = type;
    }
}
