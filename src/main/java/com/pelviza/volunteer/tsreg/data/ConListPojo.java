/*
 * Gson target for a response with a numeric Status and a list of ConPojo entries read from the
 * "unassignedusers" key. Either field stays null when its key is absent.
 */
package com.pelviza.volunteer.tsreg.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConListPojo {


    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("unassignedusers")
    @Expose
    private List<ConPojo> conPojoList = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<ConPojo> getConPojoList() {
        return conPojoList;
    }

    public void setConPojoList(List<ConPojo> conPojoList) {
        this.conPojoList = conPojoList;
    }

}
