package com.pelviza.volunteer.reports.votersearch;

/**
 * One constituency of the embedded district table: its name and its AC id (kept as a String and
 * parsed by the callers).
 */
public class ConList {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
