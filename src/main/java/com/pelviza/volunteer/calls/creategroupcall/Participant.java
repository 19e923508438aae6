package com.pelviza.volunteer.calls.creategroupcall;

/**
 * A number to call into a group call.
 */
public class Participant {

    private String name;
    private String number;

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
