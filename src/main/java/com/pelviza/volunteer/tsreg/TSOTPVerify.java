/*
 * An activity that checks a one-time code the user types against the server and advances the user
 * once the server accepts it. The mobile number comes from TsPrefernes, and each network request
 * runs in an AsyncTask after a connectivity check. When the response carries a "Yes" verified
 * flag, the task stores the returned user id and the verified flag in TsPrefernes, then replaces
 * this screen with TSUpdateReg. A resend link asks the server to send the code again. A back link
 * returns to TSRegActitvity.
 */
package com.pelviza.volunteer.tsreg;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.VerifyOtpData;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

public class TSOTPVerify extends AppCompatActivity {
    private static final String TAG = "TSOTPVerify";
    private static final int SAVE_CONTACT = 1001;
    private TextView mTxtBack, mTxtResendOtp;
    private Button mBtnOtpSubmit;
    private EditText mEdtOtp;
    private Context mContext;
    private TsPrefernes tsPrefernes;
    /**
     * Read once in onCreate; the verify task posts this cached value, while the resend task reads
     * the number from preferences again each time.
     */
    private String number;
    /**
     * Set on the UI thread from the input just before the verify task starts, and read by that
     * task's doInBackground.
     */
    private String mOTPCode;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tsotpregister);
        mContext = this;
        mEdtOtp = findViewById(R.id.edt_otp);
        mBtnOtpSubmit = findViewById(R.id.btn_submit_otp);
        mTxtResendOtp = findViewById(R.id.txt_resend_otp);
        mTxtBack = findViewById(R.id.txt_back);
        tsPrefernes = new TsPrefernes(mContext);
        number = tsPrefernes.getTSUserMobileNumber();

        mTxtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TSRegActitvity.class);
                startActivity(intent);
                // Finishes this activity and those below it in the task with the same affinity, so
                // going back from the registration screen does not return here.
                finishAffinity();
            }
        });

        mBtnOtpSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOTPCode = mEdtOtp.getText().toString();
                // An empty entry is rejected locally and no request is sent.
                if (mOTPCode == null || mOTPCode.isEmpty()) {
                    mEdtOtp.setError("Please enter valid OTP");
                    Toast.makeText(mContext, "Please enter valid OTP", Toast.LENGTH_SHORT).show();
                } else {

                    if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                        // An AsyncTask instance can run only once, so each tap creates a new task.
                        new VerifyTSOtpTask().execute();
                    } else {
                        Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        mTxtResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                    new SendTSOTP().execute();
                } else {
                    Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                }

            }
        });
    }

    /**
     * Posts the stored mobile number with a null second argument; the response is only logged and
     * the user gets no result message.
     */
    public class SendTSOTP extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            return new HttpHelper().postTSSendOTP(tsPrefernes.getTSUserMobileNumber(), null);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            Log.d(TAG, " XXXX result  " + s);

        }
    }

    /**
     * Posts the cached number and typed code, and parses the JSON reply into VerifyOtpData on the
     * UI thread.
     */
    public class VerifyTSOtpTask extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Verifying...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            return new HttpHelper().postTSVerfyOTP(number, mOTPCode);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            // A null response only dismisses the dialog, so the user stays on this screen with no
            // message.
            if (s != null) {
                try {

                    // Malformed JSON throws a Gson exception, which the catch below turns into the
                    // "try again" toast.
                    VerifyOtpData verifyOtpData = new Gson().fromJson(s, VerifyOtpData.class);

                    // The flag is compared ignoring case, so "YES" or "yes" also pass; a null flag
                    // fails the comparison and shows the invalid-code error.
                    if (verifyOtpData != null && "Yes".equalsIgnoreCase(verifyOtpData.getVerified())) {
                        // An id of 0 counts as absent, so any user id already stored by
                        // registration is kept; an id of 57 is stored as the string "57".
                        if (verifyOtpData.getId() != 0) {
                            tsPrefernes.setTSUserID("" + verifyOtpData.getId());
                        }
                        tsPrefernes.setTSOTPVerified(true);
                        Intent intent = new Intent(mContext, TSUpdateReg.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(mContext, "Please enter valid OTP", Toast.LENGTH_SHORT).show();
                        mEdtOtp.setError("Please valid OTP ");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Unable to verify OTP, please try again", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
}
