/*
 * Gson model for a JSON body whose "result" key holds a list of per-candidate vote entries; the
 * list stays null until set or parsed.
 */
package com.pelviza.volunteer.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InsertVotesData {

    @SerializedName("result")
    @Expose
    private List<VotesResult> result = null;

    public List<VotesResult> getResult() {
        return result;
    }

    public void setResult(List<VotesResult> result) {
        this.result = result;
    }

}
