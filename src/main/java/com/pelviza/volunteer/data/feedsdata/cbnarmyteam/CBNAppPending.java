package com.pelviza.volunteer.data.feedsdata.cbnarmyteam;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the team counts (getUserList, getUserPenAppMandalByConDis): one row per area.
 */
public class CBNAppPending {

    @SerializedName("response")
    private List<CBNArmyTeamData> cBNArmyTeamData;

    public List<CBNArmyTeamData> getCBNArmyTeamData() {
        return cBNArmyTeamData;
    }
}
