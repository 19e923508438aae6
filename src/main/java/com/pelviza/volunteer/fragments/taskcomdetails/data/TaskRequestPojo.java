package com.pelviza.volunteer.fragments.taskcomdetails.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request of getTaskTeamDetails: one task's completion by area. type 0 lists the districts, 1 the
 * constituencies of district, 2 the mandals of constituency, 3 the villages of mandal, 4 the users of village.
 */
public class TaskRequestPojo {

    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("taskId")
    @Expose
    private String taskId;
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

    public void setType(int type) {
        this.type = type;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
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
