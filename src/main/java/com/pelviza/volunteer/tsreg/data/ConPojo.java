/*
 * Gson model of one constituency entry with id, state, constituencyId and constituencyName. Each
 * field is null when its JSON key is missing.
 */
package com.pelviza.volunteer.tsreg.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConPojo {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("state")
    @Expose
    private String state;

    public String getConstituencyName() {
        return constituencyName;
    }

    public void setConstituencyName(String constituencyName) {
        this.constituencyName = constituencyName;
    }

    /**
     * TsConListTable declares columns named constituencyId, constituencyName and state, the same
     * as these JSON keys.
     */
    @SerializedName("constituencyId")
    @Expose
    private Integer constituencyId;
    @SerializedName("constituencyName")
    @Expose
    private String constituencyName;

    public Integer getConstituencyId() {
        return constituencyId;
    }

    public void setConstituencyId(Integer constituencyId) {
        this.constituencyId = constituencyId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

}
