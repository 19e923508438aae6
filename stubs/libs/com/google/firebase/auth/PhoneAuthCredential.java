/*
 * Stand-in for Firebase Auth (com.google.firebase.auth), a sign-in service whose server can't be
 * reached here: a phone credential, i.e. the verification id (here the phone number) and the code
 * the user typed.
 */
package com.google.firebase.auth;

public class PhoneAuthCredential {

    final String verificationId;
    final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
