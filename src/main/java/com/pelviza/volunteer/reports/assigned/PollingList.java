package com.pelviza.volunteer.reports.assigned;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * The polling booths of a constituency (getPollingBoothsNames).
 */
public class PollingList implements Serializable {

    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("response")
    @Expose
    private List<PollingBoothData> response;

    public Integer getStatus() {
        return status;
    }

    public List<PollingBoothData> getResponse() {
        return response;
    }
}
