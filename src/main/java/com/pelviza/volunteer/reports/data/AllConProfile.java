package com.pelviza.volunteer.reports.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A page of constituency profiles (getACMReports, getACMDateWiseReports).
 */
public class AllConProfile implements Serializable {

    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("response")
    @Expose
    private List<ConProfilePojo> response;

    public Integer getStatus() {
        return status;
    }

    public List<ConProfilePojo> getResponse() {
        return response;
    }
}
