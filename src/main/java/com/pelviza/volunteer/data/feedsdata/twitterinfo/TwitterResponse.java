package com.pelviza.volunteer.data.feedsdata.twitterinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One Twitter task of the user: the tweet (taskId is its id) and whether the user has liked,
 * retweeted and commented on it (1 done, 0 pending).
 */
public class TwitterResponse {

    @SerializedName("taskId")
    @Expose
    private String taskId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("like")
    @Expose
    private int like;
    @SerializedName("retweet")
    @Expose
    private int retweet;
    @SerializedName("comment")
    @Expose
    private int comment;

    public String getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public int getLike() {
        return like;
    }

    public int getRetweet() {
        return retweet;
    }

    public int getComment() {
        return comment;
    }
}
