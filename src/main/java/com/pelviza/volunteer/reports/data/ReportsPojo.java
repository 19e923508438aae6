package com.pelviza.volunteer.reports.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * The report-status counts (getReportsByData).
 */
public class ReportsPojo implements Serializable {

    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("response")
    @Expose
    private List<ReportsAll> response;

    public Integer getStatus() {
        return status;
    }

    public List<ReportsAll> getResponse() {
        return response;
    }
}
