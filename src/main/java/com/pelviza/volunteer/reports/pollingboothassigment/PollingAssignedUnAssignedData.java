/*
 * Holds one row: a name plus assigned and unassigned counts kept as strings. Gson fills it from
 * JSON keys matching the field names, and the fragments parse the counts with Integer.parseInt.
 */
package com.pelviza.volunteer.reports.pollingboothassigment;

public class PollingAssignedUnAssignedData {
    private String name;
    private String assignedCount;
    private String unAssignedCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAssignedCount() {
        return assignedCount;
    }

    public void setAssignedCount(String assignedCount) {
        this.assignedCount = assignedCount;
    }

    public String getUnAssignedCount() {
        return unAssignedCount;
    }

    public void setUnAssignedCount(String unAssignedCount) {
        this.unAssignedCount = unAssignedCount;
    }
}
