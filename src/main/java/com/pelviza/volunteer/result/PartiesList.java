package com.pelviza.volunteer.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getparties: a status and the constituency's candidates.
 */
public class PartiesList {

    @SerializedName("Status")
    @Expose
    private int status;

    @SerializedName("response")
    @Expose
    private List<PartiesData> response;

    public int getStatus() {
        return status;
    }

    public List<PartiesData> getResponse() {
        return response;
    }
}
