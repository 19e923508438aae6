/*
 * Wraps one server reply about events: a Status code and Description text plus four lists of
 * CreateEvent, read from the keys "response", "upcoming", "today" and "completed". Each list stays
 * null when its key is missing, so a reply that fills only one grouping leaves the other three
 * null.
 */
package com.pelviza.volunteer.data.feedsdata.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventResponses
{
    /**
     * The key "response" is read into createEvents, so its accessors are getCreateEvents and
     * setCreateEvents rather than names that match the key.
     */
    @SerializedName("response")
    @Expose
    private List<CreateEvent> createEvents = null;

    @SerializedName("upcoming")
    @Expose
    private List<CreateEvent> upcoming = null;

    @SerializedName("today")
    @Expose
    private List<CreateEvent> today = null;

    @SerializedName("completed")
    @Expose
    private List<CreateEvent> completed = null;

    @SerializedName("Description")
    @Expose
    private String description;

    @SerializedName("Status")
    @Expose
    private Integer status;

    public List<CreateEvent> getUpcoming() {
        return upcoming;
    }

    public void setUpcoming(List<CreateEvent> upcoming) {
        this.upcoming = upcoming;
    }

    public List<CreateEvent> getToday() {
        return today;
    }

    public void setToday(List<CreateEvent> today) {
        this.today = today;
    }

    public List<CreateEvent> getCompleted() {
        return completed;
    }

    public void setCompleted(List<CreateEvent> completed) {
        this.completed = completed;
    }

    public List<CreateEvent> getCreateEvents()
    {
        return createEvents;
    }

    public void setCreateEvents(List<CreateEvent> createEvents)
    {
        this.createEvents = createEvents;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
