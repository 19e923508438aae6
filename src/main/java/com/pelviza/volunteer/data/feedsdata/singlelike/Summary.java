/*
 * Gson target for a like summary: a boxed total count plus two primitive flags.
 */
package com.pelviza.volunteer.data.feedsdata.singlelike;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Summary {
    @SerializedName("total_count")
    @Expose
    private Integer totalCount;
    /**
     * Primitive boolean, so an absent key leaves false rather than null, while totalCount stays
     * null.
     */
    @SerializedName("can_like")
    @Expose
    private boolean canLike;
    @SerializedName("has_liked")
    @Expose
    private boolean hasLiked;

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Named getCanLike rather than isCanLike; Gson reads fields directly, so accessor names do not
     * affect parsing.
     */
    public boolean getCanLike() {
        return canLike;
    }

    public void setCanLike(boolean canLike) {
        this.canLike = canLike;
    }

    public boolean getHasLiked() {
        return hasLiked;
    }

    public void setHasLiked(boolean hasLiked) {
        this.hasLiked = hasLiked;
    }
}
