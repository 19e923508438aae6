package com.pelviza.volunteer.reports.pollingboothassigment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Assigned and unassigned booth counts per district or constituency (getPollingBoothData).
 */
public class PBAssignedList {

    @SerializedName("list")
    @Expose
    private List<PollingAssignedUnAssignedData> list;

    public List<PollingAssignedUnAssignedData> getList() {
        return list;
    }
}
