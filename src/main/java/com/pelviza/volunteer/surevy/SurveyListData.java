package com.pelviza.volunteer.surevy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getSurveyConCount: a status and the survey counts of each constituency of the district.
 */
public class SurveyListData {

    @SerializedName("Status")
    @Expose
    private int status;

    @SerializedName("response")
    @Expose
    private List<SurveyConsData> response;

    public int getStatus() {
        return status;
    }

    public List<SurveyConsData> getResponse() {
        return response;
    }
}
