/*
 * Carries one follow-up record that Gson maps from JSON. It links an event, its organizer and a
 * follow-up user by their ids, along with that user's number and name, and has only getters and
 * setters.
 */
package com.pelviza.volunteer.data.feedsdata.followup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Follow {

    /**
     * All ids are boxed Integers, so a key missing from the JSON leaves the field null rather than
     * 0. Callers that unbox an id must null-check it first.
     */
    @SerializedName("eventId")
    @Expose
    private Integer eventId;
    @SerializedName("organizerId")
    @Expose
    private Integer organizerId;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("followupUserId")
    @Expose
    private Integer followupUserId;
    /**
     * Kept as a String rather than a number, so leading zeros or a plus sign in the value come
     * through parsing unchanged.
     */
    @SerializedName("followupUserNo")
    @Expose
    private String followupUserNo;
    @SerializedName("followupUserName")
    @Expose
    private String followupUserName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFollowupUserNo() {
        return followupUserNo;
    }

    public void setFollowupUserNo(String followupUserNo) {
        this.followupUserNo = followupUserNo;
    }

    public Integer getFollowupUserId() {
        return followupUserId;
    }

    public void setFollowupUserId(Integer followupUserId) {
        this.followupUserId = followupUserId;
    }

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public String getFollowupUserName() {
        return followupUserName;
    }

    public void setFollowupUserName(String followupUserName) {
        this.followupUserName = followupUserName;
    }

    public Integer getOrganizerId() {
        return organizerId;
    }

    public void setOrganizerId(Integer organizerId) {
        this.organizerId = organizerId;
    }
}
