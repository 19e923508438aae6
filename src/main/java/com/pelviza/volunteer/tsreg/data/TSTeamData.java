package com.pelviza.volunteer.tsreg.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the TS team counts: an area's name and how many TS users it has.
 */
public class TSTeamData {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("count")
    @Expose
    private String count;

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }
}
