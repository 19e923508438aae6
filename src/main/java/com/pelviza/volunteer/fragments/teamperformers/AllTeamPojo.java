package com.pelviza.volunteer.fragments.teamperformers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One constituency of getAllConsCount: its approved and pending volunteers. The natural order puts
 * the best performers first: most approved, then fewest pending.
 */
public class AllTeamPojo implements Comparable<AllTeamPojo> {

    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("constituency")
    @Expose
    private String constituency;
    @SerializedName("approved")
    @Expose
    private String approved;
    @SerializedName("pending")
    @Expose
    private String pending;

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getConstituency() {
        return constituency;
    }

    public void setConstituency(String constituency) {
        this.constituency = constituency;
    }

    public String getApproved() {
        return approved;
    }

    public void setApproved(String approved) {
        this.approved = approved;
    }

    public String getPending() {
        return pending;
    }

    public void setPending(String pending) {
        this.pending = pending;
    }

    @Override
    public int compareTo(AllTeamPojo other) {
        int byApproved = Integer.compare(Integer.parseInt(other.approved), Integer.parseInt(approved));
        return byApproved != 0 ? byApproved : Integer.compare(Integer.parseInt(pending), Integer.parseInt(other.pending));
    }
}
