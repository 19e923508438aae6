/*
 * Stand-in for Firebase Auth (com.google.firebase.auth), a sign-in service whose server can't be
 * reached here. signInWithCredential checks a phone credential with the app's server through
 * HttpHelper.postVerifyOTP (reply {"Status":200} when the code matches); signOut has nothing to
 * clear, since no signed-in user is kept.
 */
package com.google.firebase.auth;

import android.os.AsyncTask;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import com.pelviza.volunteer.network.HttpHelper;

import org.json.JSONObject;

import java.util.concurrent.Callable;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(final PhoneAuthCredential credential) {
        return Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, new Callable<AuthResult>() {
            @Override
            public AuthResult call() throws Exception {
                String result = new HttpHelper().postVerifyOTP(credential.verificationId, credential.smsCode);
                if (result == null || new JSONObject(result).optInt("Status") != 200) {
                    throw new FirebaseException("The verification code is invalid");
                }
                return new AuthResult() {
                };
            }
        });
    }

    public void signOut() {
    }
}
