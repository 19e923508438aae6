package com.pelviza.volunteer.data.feedsdata.pendingOTP;

import com.google.gson.annotations.SerializedName;

/**
 * A registered user whose phone number is not verified yet, with the OTP sent to it.
 */
public class NotApproved {

    @SerializedName("name")
    private String name;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("otpVerified")
    private String otpVerified;
    @SerializedName("otp")
    private String otp;

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getOtpVerified() {
        return otpVerified;
    }

    public String getOtp() {
        return otp;
    }
}
