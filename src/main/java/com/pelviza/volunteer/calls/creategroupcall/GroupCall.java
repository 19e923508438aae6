package com.pelviza.volunteer.calls.creategroupcall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A group call to set up: its name, when it starts and ends, the answer URL and who is called.
 */
public class GroupCall {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("startGroupCallOnEnter")
    @Expose
    private Boolean startGroupCallOnEnter;
    @SerializedName("endGroupCallOnExit")
    @Expose
    private Boolean endGroupCallOnExit;
    @SerializedName("answerUrl")
    @Expose
    private String answerUrl;
    @SerializedName("participants")
    @Expose
    private List<Participant> participants;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getStartGroupCallOnEnter() {
        return startGroupCallOnEnter;
    }

    public void setStartGroupCallOnEnter(Boolean startGroupCallOnEnter) {
        this.startGroupCallOnEnter = startGroupCallOnEnter;
    }

    public Boolean getEndGroupCallOnExit() {
        return endGroupCallOnExit;
    }

    public void setEndGroupCallOnExit(Boolean endGroupCallOnExit) {
        this.endGroupCallOnExit = endGroupCallOnExit;
    }

    public String getAnswerUrl() {
        return answerUrl;
    }

    public void setAnswerUrl(String answerUrl) {
        this.answerUrl = answerUrl;
    }

    public List<Participant> getParticipants() {
        return participants;
    }

    public void setParticipants(List<Participant> participants) {
        this.participants = participants;
    }
}
