/*
 * Holds a decoded response with a numeric status and a list of ResultInfo entries, which Gson maps
 * from the JSON keys "Status" and "list".
 */
package com.pelviza.volunteer.data.feedsdata.myten;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppUserList {

    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("list")
    @Expose
    private List<ResultInfo> list = null;

    /**
     * Unboxes the Integer field, so it throws NullPointerException when the JSON had no "Status"
     * key.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ResultInfo> getList() {
        return list;
    }

    public void setList(List<ResultInfo> list) {
        this.list = list;
    }

}
