package com.pelviza.volunteer.reports.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A government scheme people are unhappy with, and why, in a daily report.
 */
public class OppsGovtSchmes implements Serializable {

    @SerializedName("scheme")
    @Expose
    private String scheme;
    @SerializedName("reason")
    @Expose
    private String reason;

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
