package com.pelviza.volunteer.reports.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A page of daily reports (getACMReports, getACMDateWiseReports).
 */
public class AllDailyProfile implements Serializable {

    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("response")
    @Expose
    private List<DailyReportsPojo> response;

    public Integer getStatus() {
        return status;
    }

    public List<DailyReportsPojo> getResponse() {
        return response;
    }
}
