package com.pelviza.volunteer.reports.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One row of the report-status counts: the reports of one constituency in the range.
 */
public class ReportsAll implements Serializable {

    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("constituency")
    @Expose
    private String constituency;
    @SerializedName("count")
    @Expose
    private Integer count;

    public String getDistrict() {
        return district;
    }

    public String getConstituency() {
        return constituency;
    }

    public Integer getCount() {
        return count;
    }
}
