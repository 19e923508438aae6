package com.pelviza.volunteer.calls;

import java.io.Serializable;

/**
 * A member who can be called: name and phone number. The committee screens hand a list of these
 * to FragCall in the argument "bundle_call".
 */
public class CallAdapterPojo implements Serializable {

    private String name;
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
