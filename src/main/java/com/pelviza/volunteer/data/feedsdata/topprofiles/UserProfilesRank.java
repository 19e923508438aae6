package com.pelviza.volunteer.data.feedsdata.topprofiles;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of getTopProfiles: a status and the profiles with the most points, best first.
 */
public class UserProfilesRank {

    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("response")
    @Expose
    private List<Response> response;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Response> getResponse() {
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }
}
