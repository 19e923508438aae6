package com.pelviza.volunteer.fragments.taskcomdetails.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One task of getTaskDetailsBasedOnDate: how many of the users it was given to (total) have done it
 * (completed). createdCount is handed on to StaticData and shown nowhere.
 */
public class TaskListPojo {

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
    @SerializedName("mediaType")
    @Expose
    private int mediaType;

    public String getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public Integer getCompleted() {
        return completed;
    }

    public Integer getTotal() {
        return total;
    }

    public Integer getCreatedCount() {
        return createdCount;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getMediaType() {
        return mediaType;
    }
}
