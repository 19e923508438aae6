package com.pelviza.volunteer.data.feedsdata.singlelike;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Graph API reply of /{post-id}?fields=likes.summary(true): the post's likes, whose summary tells
 * whether the signed-in person has liked it.
 */
public class Likes {

    @SerializedName("likes")
    @Expose
    private LikesData likes;

    public LikesData getLikes() {
        return likes;
    }

    public void setLikes(LikesData likes) {
        this.likes = likes;
    }

    /**
     * The "likes" block: only its summary is read.
     */
    public static class LikesData {

        @SerializedName("summary")
        @Expose
        private Summary summary;

        public Summary getSummary() {
            return summary;
        }

        public void setSummary(Summary summary) {
            this.summary = summary;
        }
    }
}
