package com.pelviza.volunteer.data.feedsdata.fbdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of getFbStatsDataAll and getFbDataByDistrict: the party's Facebook pages with their counts.
 */
public class FbStats {

    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("response")
    @Expose
    private List<FbRes> response;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<FbRes> getResponse() {
        return response;
    }

    public void setResponse(List<FbRes> response) {
        this.response = response;
    }
}
