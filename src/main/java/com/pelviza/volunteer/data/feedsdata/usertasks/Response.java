package com.pelviza.volunteer.data.feedsdata.usertasks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A social-media task: the post to like, share or comment on (taskId is the post's id on Facebook or
 * Twitter, link its address), its media type (the index in R.array.types: 0 Facebook, 1 Twitter), the
 * level and area it is given to, and who created it and when. status is the user's own: Pending or
 * Completed. "id" is the server's record id.
 */
public class Response {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("taskId")
    @Expose
    private String taskId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("mediaType")
    @Expose
    private int mediaType;
    @SerializedName("level")
    @Expose
    private String level;
    @SerializedName("levelName")
    @Expose
    private String levelName;
    @SerializedName("createdBy")
    @Expose
    private Integer createdBy;
    @SerializedName("createdUser")
    @Expose
    private String createdUser;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("createdDate")
    @Expose
    private String createdDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedUser() {
        return createdUser;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
