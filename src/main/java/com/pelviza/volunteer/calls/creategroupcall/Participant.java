package com.pelviza.volunteer.calls.creategroupcall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One participant of a group call: a name and a number to call.
 */
public class Participant {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("number")
    @Expose
    private String number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
