package com.pelviza.volunteer.tsreg.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The TS user record in the reply of getTSUserLogin. "otpVerified" is "0" until the number is
 * verified.
 */
public class LoginData extends UserTSInfo {

    @SerializedName("otpVerified")
    @Expose
    private String otpVerified;

    public String getOtpVerified() {
        return otpVerified;
    }

    public void setOtpVerified(String otpVerified) {
        this.otpVerified = otpVerified;
    }
}
