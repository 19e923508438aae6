/*
 * Gson model for an aggregate statistics response. It holds a Status code plus four nested groups:
 * Active, Tasks and Registered, each with today, weekly and monthly counts, and Total with overall
 * counts. A missing key leaves its field null, so readers must check each value before unboxing or
 * dereferencing it.
 */
package com.pelviza.volunteer.charts.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GraphsData {


    @SerializedName("Status")
    @Expose
    private Integer status;

    @SerializedName("Active")
    @Expose
    private Active active;
    @SerializedName("Tasks")
    @Expose
    private Tasks tasks;
    @SerializedName("Total")
    @Expose
    private Total total;
    @SerializedName("Registered")
    @Expose
    private Registered registered;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Active getActive() {
        return active;
    }

    public void setActive(Active active) {
        this.active = active;
    }

    public Tasks getTasks() {
        return tasks;
    }

    public void setTasks(Tasks tasks) {
        this.tasks = tasks;
    }

    public Total getTotal() {
        return total;
    }

    public void setTotal(Total total) {
        this.total = total;
    }

    public Registered getRegistered() {
        return registered;
    }

    public void setRegistered(Registered registered) {
        this.registered = registered;
    }
}
