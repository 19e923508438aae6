package com.pelviza.volunteer.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A constituency's candidate: party, name and the id that vote counts are sent under.
 */
public class PartiesData {

    @SerializedName("partyName")
    @Expose
    private String partyName;

    @SerializedName("candidateName")
    @Expose
    private String candidateName;

    @SerializedName("candidateId")
    @Expose
    private int candidateId;

    public String getPartyName() {
        return partyName;
    }

    public String getCandidtaeName() {
        return candidateName;
    }

    public int getCandidateId() {
        return candidateId;
    }
}
