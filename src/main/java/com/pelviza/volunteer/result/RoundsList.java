package com.pelviza.volunteer.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getnumberOfrounds: a status and one RoundsData.
 */
public class RoundsList {

    @SerializedName("Status")
    @Expose
    private int status;

    @SerializedName("response")
    @Expose
    private List<RoundsData> response;

    public int getStatus() {
        return status;
    }

    public List<RoundsData> getResponse() {
        return response;
    }
}
