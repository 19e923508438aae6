/*
 * Gson model of an OTP verification result with capitalised Status and Verified string keys and an
 * Integer id.
 */
package com.pelviza.volunteer.data.feedsdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyOtpData {
    /**
     * Field names start with a capital letter to match their keys, while the setters take
     * lower-case parameters and assign through this.
     */
    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Verified")
    @Expose
    private String Verified;
    @SerializedName("id")
    @Expose
    private Integer id;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getVerified() {
        return Verified;
    }

    public void setVerified(String verified) {
        this.Verified = verified;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }


}
