/*
 * Stand-in for Firebase Auth (com.google.firebase.auth), a sign-in service whose server can't be
 * reached here: phone-number verification. verifyPhoneNumber asks the app's server (through
 * HttpHelper, the app's one way to its server) to send the code by SMS, and reports onCodeSent with
 * the phone number as the verification id. FirebaseAuth.signInWithCredential checks the code with
 * the same server.
 */
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;
import com.pelviza.volunteer.network.HttpHelper;

import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final String result = new HttpHelper().postOtpWithMail(phoneNumber, null);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callbacks.onCodeSent(phoneNumber, new ForceResendingToken());
                        } else {
                            callbacks.onVerificationFailed(new FirebaseException("The code could not be sent"));
                        }
                    }
                });
            }
        }.start();
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
