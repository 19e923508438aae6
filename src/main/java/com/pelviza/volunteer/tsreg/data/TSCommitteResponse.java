package com.pelviza.volunteer.tsreg.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getTSUserRoleInfo: a status and the members holding the asked role.
 */
public class TSCommitteResponse {

    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("list")
    @Expose
    private List<UpdateTSUserRolePojo> list = null;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<UpdateTSUserRolePojo> getList() {
        return list;
    }

    public void setList(List<UpdateTSUserRolePojo> list) {
        this.list = list;
    }
}
