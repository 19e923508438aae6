/*
 * Carries one event as Gson reads it from or writes it to JSON; because it is Serializable, it can
 * also be written whole with Java serialization. The fields fall into groups: schedule strings,
 * location strings, and people held twice, once as ID strings and once as lists of ProfileInfo.
 * The rest are lists of UserNumberDetails for each response state, plus counters. No method
 * computes anything: each getter returns the stored reference and each setter replaces it. A list
 * handed out by a getter is therefore the same object the event holds, and changing it changes the
 * event.
 */
package com.pelviza.volunteer.data.feedsdata.events;

import com.pelviza.volunteer.data.feedsdata.usernumber.UserNumberDetails;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CreateEvent implements Serializable {

    /**
     * The coordinates are one string, next to the separate locArea, locCityTown and locDist
     * strings; nothing here splits or checks the coordinate text, so its format is whatever the
     * JSON supplied.
     */
    @SerializedName("locLatLong")
    @Expose
    private String locLatLong;
    /**
     * eventType is an Integer and eventLevel a String; neither is checked against a set of allowed
     * values in this class.
     */
    @SerializedName("eventType")
    @Expose
    private Integer eventType;
    /**
     * createdBy is a boxed Integer with no default, so a JSON reply without the key leaves it
     * null, and unboxing it into an int then throws NullPointerException.
     */
    @SerializedName("createdBy")
    @Expose
    private Integer createdBy;
    /**
     * trainersIds, organizersIds and membersIds hold IDs as one string each, while trainersInfo,
     * organizersInfo and membersInfo hold the matching profiles as lists; the two forms are set
     * independently and nothing here keeps them in step.
     */
    @SerializedName("trainersIds")
    @Expose
    private String trainersIds;
    /**
     * The counters start at 0, so when Gson builds the object through the implicit no-argument
     * constructor and the JSON lacks the key, the getter returns 0 rather than null; an explicit
     * JSON null still overwrites the 0 with null.
     */
    @SerializedName("trainersCount")
    @Expose
    private Integer trainersCount = 0;
    /**
     * eventDate, eventTime and eventEndTime are kept as plain strings; this class neither parses
     * them nor checks that the end comes after the start.
     */
    @SerializedName("eventTime")
    @Expose
    private String eventTime;
    @SerializedName("eventEndTime")
    @Expose
    private String eventEndTime;
    @SerializedName("notes")
    @Expose
    private String notes;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * leaders is a single string rather than a list and stays null when its key is absent.
     */
    @SerializedName("leaders")
    @Expose
    private String leaders = null;
    @SerializedName("organizersInfo")
    @Expose
    private List<ProfileInfo> organizersInfo;
    @SerializedName("membersInfo")
    @Expose
    private List<ProfileInfo> membersInfo;
    @SerializedName("trainersInfo")
    @Expose
    private List<ProfileInfo> trainersInfo;
    /**
     * orgCount, memCount and trainersCount sit beside orgTotCount, memTotCount and
     * trainersTotCount; all are stored as given, and none is derived from the size of a list.
     */
    @SerializedName("orgCount")
    @Expose
    private Integer orgCount = 0;
    @SerializedName("memCount")
    @Expose
    private Integer memCount = 0;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("locArea")
    @Expose
    private String locArea;
    @SerializedName("organizersIds")
    @Expose
    private String organizersIds;
    @SerializedName("membersIds")
    @Expose
    private String membersIds;
    @SerializedName("locDist")
    @Expose
    private String locDist;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("eventDate")
    @Expose
    private String eventDate;
    /**
     * This joinStatus belongs to the event as a whole; each ProfileInfo in the people lists
     * carries its own joinStatus as well.
     */
    @SerializedName("joinStatus")
    @Expose
    private String joinStatus;
    @SerializedName("locCityTown")
    @Expose
    private String locCityTown;
    @SerializedName("eventLevel")
    @Expose
    private String eventLevel;

    @SerializedName("orgTotCount")
    @Expose
    private Integer orgTotCount= 0;
    @SerializedName("trainersTotCount")
    @Expose
    private Integer trainersTotCount= 0;
    @SerializedName("memTotCount")
    @Expose
    private Integer memTotCount= 0;
    /**
     * Stays null when the JSON has no "eventAttachments" key, so an event without attachments may
     * return null rather than an empty list.
     */
    @SerializedName("eventAttachments")
    @Expose
    private List<EventAttachments> eventAttachments = null;

    /**
     * The JSON key is "acceptedUsers" while the field and its accessors say acceptedMembers, so a
     * search for the key will not find the getter by name.
     */
    @SerializedName("acceptedUsers")
    @Expose
    private List<UserNumberDetails> acceptedMembers = null;

    @SerializedName("pendingUsers")
    @Expose
    private List<UserNumberDetails> pendingUsers = null;

    @SerializedName("rejectedUsers")
    @Expose
    private List<UserNumberDetails> rejectedUsers = null;

    /**
     * acceptCount, rejectCount and pendingCount are separate from the accepted, pending and
     * rejected lists; setting a list does not recompute its count.
     */
    @SerializedName("acceptCount")
    @Expose
    private Integer acceptCount= 0;
    @SerializedName("rejectCount")
    @Expose
    private Integer rejectCount= 0;
    @SerializedName("pendingCount")
    @Expose
    private Integer pendingCount= 0;
    /**
     * attendCount and invitationCount have no list counterpart here and change only through their
     * setters or the JSON.
     */
    @SerializedName("attendCount")
    @Expose
    private Integer attendCount= 0;
    @SerializedName("invitationCount")
    @Expose
    private Integer invitationCount= 0;

    public String getEventLevel() {
        return eventLevel;
    }

    public void setEventLevel(String eventLevel) {
        this.eventLevel = eventLevel;
    }

    public String getEventEndTime() {
        return eventEndTime;
    }

    public void setEventEndTime(String eventEndTime) {
        this.eventEndTime = eventEndTime;
    }


    public List<ProfileInfo> getMembersInfo() {
        return membersInfo;
    }

    public void setMembersInfo(List<ProfileInfo> membersInfo) {
        this.membersInfo = membersInfo;
    }



    public List<ProfileInfo> getOrganizersInfo() {
        return organizersInfo;
    }

    public void setOrganizersInfo(List<ProfileInfo> organizersInfo) {
        this.organizersInfo = organizersInfo;
    }

    public List<ProfileInfo> getTrainersInfo() {
        return trainersInfo;
    }

    public void setTrainersInfo(List<ProfileInfo> trainersInfo) {
        this.trainersInfo = trainersInfo;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    /**
     * Returns the boxed code, which is null when it was never set or read; comparing it to a
     * literal with equals avoids unboxing a null.
     */
    public Integer getEventType() {
        return eventType;
    }

    public void setEventType(Integer eventType) {
        this.eventType = eventType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public String getLocLatLong() {
        return locLatLong;
    }

    public void setLocLatLong(String locLatLong) {
        this.locLatLong = locLatLong;
    }

    public String getLocArea() {
        return locArea;
    }

    public void setLocArea(String locArea) {
        this.locArea = locArea;
    }

    public String getLocCityTown() {
        return locCityTown;
    }

    public void setLocCityTown(String locCityTown) {
        this.locCityTown = locCityTown;
    }

    public String getLocDist() {
        return locDist;
    }

    public void setLocDist(String locDist) {
        this.locDist = locDist;
    }

    public String getOrganizersIds() {
        return organizersIds;
    }

    public void setOrganizersIds(String organizersIds) {
        this.organizersIds = organizersIds;
    }

    public String getTrainersIds() {
        return trainersIds;
    }

    public void setTrainersIds(String trainersIds) {
        this.trainersIds = trainersIds;
    }

    public String getMembersIds() {
        return membersIds;
    }

    public void setMembersIds(String membersIds) {
        this.membersIds = membersIds;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    /**
     * Returns a boxed Integer, so two ids must be compared with equals: == compares object
     * identity and can be false for equal values outside the small cached range.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(String joinStatus) {
        this.joinStatus = joinStatus;
    }

    /**
     * Returns the stored counter without looking at organizersInfo; with the default of 0, an
     * event whose JSON lists three organizers but omits orgCount still reports 0.
     */
    public Integer getOrgCount() {
        return orgCount;
    }

    public void setOrgCount(Integer orgCount) {
        this.orgCount = orgCount;
    }

    public Integer getMemCount() {
        return memCount;
    }

    public void setMemCount(Integer memCount) {
        this.memCount = memCount;
    }

    public Integer getTrainersCount() {
        return trainersCount;
    }

    public void setTrainersCount(Integer trainersCount) {
        this.trainersCount = trainersCount;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public List<EventAttachments> getEventAttachments() {
        return eventAttachments;
    }

    public void setEventAttachments(List<EventAttachments> eventAttachments) {
        this.eventAttachments = eventAttachments;
    }


    public String getLeaders() {
        return leaders;
    }

    public void setLeaders(String leaders) {
        this.leaders = leaders;
    }

    /**
     * Returns the list read from "acceptedUsers", or null when that key was absent.
     */
    public List<UserNumberDetails> getAcceptedMembers() {
        return acceptedMembers;
    }

    public void setAcceptedMembers(List<UserNumberDetails> acceptedMembers) {
        this.acceptedMembers = acceptedMembers;
    }

    public List<UserNumberDetails> getPendingUsers() {
        return pendingUsers;
    }

    public void setPendingUsers(List<UserNumberDetails> pendingUsers) {
        this.pendingUsers = pendingUsers;
    }

    public List<UserNumberDetails> getRejectedUsers() {
        return rejectedUsers;
    }

    public void setRejectedUsers(List<UserNumberDetails> rejectedUsers) {
        this.rejectedUsers = rejectedUsers;
    }

    public Integer getOrgTotCount() {
        return orgTotCount;
    }

    public void setOrgTotCount(Integer orgTotCount) {
        this.orgTotCount = orgTotCount;
    }

    public Integer getTrainersTotCount() {
        return trainersTotCount;
    }

    public void setTrainersTotCount(Integer trainersTotCount) {
        this.trainersTotCount = trainersTotCount;
    }

    public Integer getMemTotCount() {
        return memTotCount;
    }

    public void setMemTotCount(Integer memTotCount) {
        this.memTotCount = memTotCount;
    }

    public Integer getAcceptCount() {
        return acceptCount;
    }

    public void setAcceptCount(Integer acceptCount) {
        this.acceptCount = acceptCount;
    }

    public Integer getRejectCount() {
        return rejectCount;
    }

    public void setRejectCount(Integer rejectCount) {
        this.rejectCount = rejectCount;
    }

    public Integer getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(Integer pendingCount) {
        this.pendingCount = pendingCount;
    }

    public Integer getAttendCount() {
        return attendCount;
    }

    public void setAttendCount(Integer attendCount) {
        this.attendCount = attendCount;
    }

    public Integer getInvitationCount() {
        return invitationCount;
    }

    /**
     * Accepts null, after which getInvitationCount returns null instead of the starting 0.
     */
    public void setInvitationCount(Integer invitationCount) {
        this.invitationCount = invitationCount;
    }
}
