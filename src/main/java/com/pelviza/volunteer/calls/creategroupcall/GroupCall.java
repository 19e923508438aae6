package com.pelviza.volunteer.calls.creategroupcall;

import java.util.List;

/**
 * The group call that postGRUOPCall starts: its participants, the number whose joining starts the
 * call and whose leaving ends it, and the sound played while they wait.
 */
public class GroupCall {

    private String name;
    private String startGroupCallOnEnter;
    private String endGroupCallOnExit;
    private String answerUrl;
    private List<Participant> participants;

    public void setName(String name) {
        this.name = name;
    }

    public void setStartGroupCallOnEnter(String startGroupCallOnEnter) {
        this.startGroupCallOnEnter = startGroupCallOnEnter;
    }

    public void setEndGroupCallOnExit(String endGroupCallOnExit) {
        this.endGroupCallOnExit = endGroupCallOnExit;
    }

    public void setAnswerUrl(String answerUrl) {
        this.answerUrl = answerUrl;
    }

    public void setParticipants(List<Participant> participants) {
        this.participants = participants;
    }
}
