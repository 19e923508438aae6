package com.pelviza.volunteer.reports.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A government scheme people are pleased with, in a daily report.
 */
public class GovtPostiveSchme implements Serializable {

    @SerializedName("scheme")
    @Expose
    private String scheme;

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
