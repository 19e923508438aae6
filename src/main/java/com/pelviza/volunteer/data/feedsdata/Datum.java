package com.pelviza.volunteer.data.feedsdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelviza.volunteer.data.feedsdata.singlelike.Likes;

import java.util.List;

/**
 * One post of a Facebook page's feed (Graph API): its text or story, picture, type, when it was
 * made, its attachments (a video's URL), like summary and comments.
 */
public class Datum {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("story")
    @Expose
    private String story;
    @SerializedName("full_picture")
    @Expose
    private String full_picture;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("object_id")
    @Expose
    private String objectId;
    @SerializedName("created_time")
    @Expose
    private String createdTime;
    @SerializedName("attachments")
    @Expose
    private Attachments attachments;
    @SerializedName("likes")
    @Expose
    private Likes.LikesData likes;
    @SerializedName("comments")
    @Expose
    private Comments comments;

    public String getMessage() {
        return message;
    }

    public String getStory() {
        return story;
    }

    public String getFull_picture() {
        return full_picture;
    }

    public String getType() {
        return type;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public Attachments getAttachments() {
        return attachments;
    }

    public Likes.LikesData getLikes() {
        return likes;
    }

    public Comments getComments() {
        return comments;
    }

    /** The post's attachments. */
    public static class Attachments {

        @SerializedName("data")
        @Expose
        private List<Attachment> data;

        public List<Attachment> getData() {
            return data;
        }
    }

    /** One attachment: its URL. */
    public static class Attachment {

        @SerializedName("url")
        @Expose
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /** The post's comments. */
    public static class Comments {

        @SerializedName("data")
        @Expose
        private List<CommentsData> data;

        public List<CommentsData> getData() {
            return data;
        }
    }
}
