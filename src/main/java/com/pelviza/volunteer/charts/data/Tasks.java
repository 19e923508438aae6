/*
 * Gson model of task counts under the keys Today, Weekly and Monthly, nested under Tasks in
 * GraphsData. Each Integer stays null when its key is absent from the JSON.
 */
package com.pelviza.volunteer.charts.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tasks {

    @SerializedName("Today")
    @Expose
    private Integer today;
    @SerializedName("Monthly")
    @Expose
    private Integer monthly;
    @SerializedName("Weekly")
    @Expose
    private Integer weekly;

    public Integer getToday() {
        return today;
    }

    public void setToday(Integer today) {
        this.today = today;
    }

    public Integer getMonthly() {
        return monthly;
    }

    public void setMonthly(Integer monthly) {
        this.monthly = monthly;
    }

    public Integer getWeekly() {
        return weekly;
    }

    public void setWeekly(Integer weekly) {
        this.weekly = weekly;
    }

}
