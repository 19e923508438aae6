package com.pelviza.volunteer.activites;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

/**
 * Verifies the phone number with the code sent by SMS. The code is sent on open and on resend.
 * Indian numbers go through the server (postOtpWithMail / postVerifyOTP); other numbers
 * ("isFirebase") through Firebase phone sign-in. On success the OTP flag is saved and the user
 * goes on to ChangePassword ("isForget") or UpdateActivty.
 */
public class OtpActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "OtpActivity";
    private EditText mEdtOtp;
    private Button mBtnVerify;
    private TextView mTxtResendOtp;
    private Context mContext;
    private VolunteerPrefernces mVolunteerPrefernces;
    private String number, email, mOTPCode;
    private boolean isFirebase, isForget;
    /**
     * Set by Firebase once the code has been sent; needed to build the credential.
     */
    private String mVerificationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        mContext = this;
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        mEdtOtp = (EditText) findViewById(R.id.edt_otp);
        mBtnVerify = (Button) findViewById(R.id.btn_verify_otp);
        mTxtResendOtp = (TextView) findViewById(R.id.txt_resend_otp);
        mBtnVerify.setOnClickListener(this);
        mTxtResendOtp.setOnClickListener(this);

        number = getIntent().getStringExtra("number");
        email = getIntent().getStringExtra("email");
        // SplashScreen and LoginActivity's login path pass no "isFirebase"; the NRI flag they keep
        // says the same thing.
        isFirebase = getIntent().getBooleanExtra("isFirebase", mVolunteerPrefernces.getIsNRI());
        isForget = getIntent().getBooleanExtra("isForget", false);

        sendOtp();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_verify_otp:
                mOTPCode = mEdtOtp.getText().toString();
                if (mOTPCode.isEmpty()) {
                    mEdtOtp.setError("Please enter valid OTP");
                    Toast.makeText(mContext, "Please enter valid OTP", Toast.LENGTH_SHORT).show();
                } else if (!VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                    Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                } else if (isFirebase) {
                    verifyWithFirebase(mOTPCode);
                } else {
                    new VerifyOtpTask().execute(number, mOTPCode);
                }
                break;
            case R.id.txt_resend_otp:
                sendOtp();
                break;
        }
    }

    private void sendOtp() {
        if (!VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        } else if (isFirebase) {
            PhoneAuthProvider.getInstance().verifyPhoneNumber(number, 60, TimeUnit.SECONDS, this, mCallbacks);
        } else {
            new SendOtpTask().execute(number, email);
        }
    }

    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onVerificationCompleted(PhoneAuthCredential credential) {
            signInWithPhoneAuthCredential(credential);
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            Log.d(TAG, " verification failed " + e.getMessage());
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
            mVerificationId = verificationId;
        }
    };

    private void verifyWithFirebase(String code) {
        if (mVerificationId == null) {
            Toast.makeText(mContext, "Please wait for the OTP", Toast.LENGTH_SHORT).show();
            return;
        }
        signInWithPhoneAuthCredential(PhoneAuthProvider.getCredential(mVerificationId, code));
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            onOtpVerified();
                        } else {
                            mEdtOtp.setError("Please enter valid OTP");
                            Toast.makeText(mContext, "Please enter valid OTP", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void onOtpVerified() {
        mVolunteerPrefernces.setOTPVerified(true);
        Intent intent;
        if (isForget) {
            intent = new Intent(OtpActivity.this, ChangePassword.class);
            intent.putExtra("number", number);
        } else {
            intent = new Intent(OtpActivity.this, UpdateActivty.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Asks the server to send the OTP by SMS and mail. The result is only logged.
     */
    public class SendOtpTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            return new HttpHelper().postOtpWithMail(strings[0], strings[1]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d(TAG, " send otp result " + s);
        }
    }

    /**
     * Sends number (params[0]) and code (params[1]); Status 200 means the code matches.
     */
    public class VerifyOtpTask extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Verifying...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return new HttpHelper().postVerifyOTP(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            Log.d(TAG, " verify result " + s);
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("Status") == 200) {
                        onOtpVerified();
                    } else {
                        mEdtOtp.setError("Please enter valid OTP");
                        Toast.makeText(mContext, "Please enter valid OTP", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(mContext, "This Service is not available. Please contact Network Admin. ", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
