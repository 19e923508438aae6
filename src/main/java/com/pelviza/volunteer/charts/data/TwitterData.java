package com.pelviza.volunteer.charts.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's Twitter tasks: given, pending and completed.
 */
public class TwitterData {

    @SerializedName("Total")
    @Expose
    private Integer total;
    @SerializedName("Pending")
    @Expose
    private Integer pending;
    @SerializedName("Completed")
    @Expose
    private Integer completed;

    public Integer getTotal() {
        return total;
    }

    public Integer getPending() {
        return pending;
    }

    public Integer getCompleted() {
        return completed;
    }
}
