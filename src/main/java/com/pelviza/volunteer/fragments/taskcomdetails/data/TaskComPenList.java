/*
 * Gson model for a response whose "Status" key maps to status and whose "Tasks" array maps to a
 * list of TaskTeamData. Any key absent from the JSON leaves its field null.
 */
package com.pelviza.volunteer.fragments.taskcomdetails.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskComPenList {

    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("Tasks")
    @Expose
    private List<TaskTeamData> taskTeamData = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<TaskTeamData> getTaskTeamData() {
        return taskTeamData;
    }

    public void setTaskTeamData(List<TaskTeamData> taskTeamData) {
        this.taskTeamData = taskTeamData;
    }
}
