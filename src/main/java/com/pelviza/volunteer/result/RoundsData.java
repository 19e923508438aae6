package com.pelviza.volunteer.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * How many counting rounds a constituency has.
 */
public class RoundsData {

    @SerializedName("rounds")
    @Expose
    private int rounds;

    public int getRounds() {
        return rounds;
    }
}
