package com.pelviza.volunteer.data.feedsdata.eventattendance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getUserEventAttendances: the event's members with their attendance.
 */
public class EventAttendances {

    @SerializedName("response")
    @Expose
    private List<Attendances> response;

    public List<Attendances> getResponse() {
        return response;
    }
}
