/*
 * Gson model for one vote entry: candidate id, round number and vote count, written under the keys
 * candidateId, round and votes.
 */
package com.pelviza.volunteer.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VotesResult {

    @SerializedName("candidateId")
    @Expose
    private Integer candidateId;
    @SerializedName("round")
    @Expose
    private Integer round;
    @SerializedName("votes")
    @Expose
    private Integer votes;

    public Integer getCandidateId() {
        return candidateId;
    }

    public void setCandidateId(Integer candidateId) {
        this.candidateId = candidateId;
    }

    public Integer getVotes() {
        return votes;
    }

    public void setVotes(Integer votes) {
        this.votes = votes;
    }

    public Integer getRound() {
        return round;
    }

    public void setRound(Integer round) {
        this.round = round;
    }

}
