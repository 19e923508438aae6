package com.pelviza.volunteer.data.feedsdata.appstatics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One task in the task statistics: how many of the users it was given to (total) have done it.
 */
public class StaticData {

    @SerializedName("taskId")
    @Expose
    private String taskId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("completed")
    @Expose
    private Integer completed;
    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("createdCount")
    @Expose
    private Integer createdCount;
    @SerializedName("createdDate")
    @Expose
    private String createdDate;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getCompleted() {
        return completed;
    }

    public void setCompleted(Integer completed) {
        this.completed = completed;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setCreatedCount(Integer createdCount) {
        this.createdCount = createdCount;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
