/*
 * Shows a splash image with its button layout hidden, starts two profile lookups keyed by the
 * stored phone number, and after two seconds opens LoadingActivity and clears the task with
 * finishAffinity. ElectionResultProfile and ACMProfile each store a flag plus constituency and
 * district in VolunteerPrefernces on status 200. goToCBNArmy and goTSElection pick the next screen
 * from stored progress flags, checked in the order registration, OTP, profile, approval. The
 * buttons that call them live in the hidden layout.
 */
package com.pelviza.volunteer.activites;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.tsreg.TSHomeScreen;
import com.pelviza.volunteer.tsreg.TSOTPVerify;
import com.pelviza.volunteer.tsreg.TSRegActitvity;
import com.pelviza.volunteer.tsreg.TSUpdateReg;
import com.pelviza.volunteer.tsreg.TsPrefernes;
import com.pelviza.volunteer.utils.VolunteerUtils;

import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity {

    private static final String TAG = "SplashScreen";
    private ImageView splashScreen;
    public Context mContext;
    private VolunteerPrefernces volunteerPrefernces;
    private TsPrefernes mTsPrefernes;
    private LinearLayout mBtnLayout;
    private Button mBtnCBNArmy, mBtnTSElectionRes;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        volunteerPrefernces = new VolunteerPrefernces(mContext);
        mTsPrefernes = new TsPrefernes(mContext);
        setContentView(R.layout.activity_splash_screen);


        splashScreen = (ImageView) findViewById(R.id.img_splas);
        mBtnLayout = (LinearLayout) findViewById(R.id.buttons_layout);

        // The lookups are skipped when no phone number is stored or the device is offline.
        String phoneNumber = volunteerPrefernces.getPhoneNumber();
        if (VolunteerUtils.checkForNetworkConnectivity(mContext) && phoneNumber != null)
            new ElectionResultProfile().execute(phoneNumber);

        if (VolunteerUtils.checkForNetworkConnectivity(mContext) && phoneNumber != null)
            new ACMProfile().execute(phoneNumber);


        splashScreen.setVisibility(View.VISIBLE);
        mBtnLayout.setVisibility(View.GONE);
        // The wait runs on a separate thread so the UI thread is not blocked. finishAffinity then
        // closes this activity and those below it in the task, so Back does not return here.
        Thread myThread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(2000);
                    Intent intent = new Intent(mContext, LoadingActivity.class);
                    startActivity(intent);

                    finishAffinity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        myThread.start();

        // Both buttons are wired even though their layout was set to GONE above.
        mBtnCBNArmy = (Button) findViewById(R.id.btn_cbn_army);
        mBtnTSElectionRes = (Button) findViewById(R.id.btn_ts_election);

        mBtnCBNArmy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToCBNArmy();
            }
        });

        mBtnTSElectionRes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTSElection();
            }
        });

    }

    /**
     * Each flag is checked only after the previous one is true. For example, registered and
     * verified but not updated opens TSUpdateReg. This screen stays open.
     */
    public void goTSElection() {

        if (mTsPrefernes.isTSRegistered()) {
            if (mTsPrefernes.isTSOTPVerified()) {
                if (mTsPrefernes.isTSProfileUpdated()) {
                    startActivity(new Intent(getApplicationContext(), TSHomeScreen.class));
                } else {
                    startActivity(new Intent(getApplicationContext(), TSUpdateReg.class));
                }
            } else {
                startActivity(new Intent(getApplicationContext(), TSOTPVerify.class));
            }
        } else {
            startActivity(new Intent(getApplicationContext(), TSRegActitvity.class));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the action bar on every resume, so it stays hidden after returning from another
        // screen.
        if (getSupportActionBar() != null && getSupportActionBar().isShowing()) {
            getSupportActionBar().hide();
        }
    }

    /**
     * For CBN army task
     */
    public void goToCBNArmy() {

        // Routing follows login, OTP, profile, approval, then Facebook id and invite code. For
        // example, a user who is logged in, verified and updated but not approved, has sent the
        // Facebook id and has no invite code goes to InviteActivity.
        if (volunteerPrefernces.getLoginState()) {
            if (volunteerPrefernces.getOTPVerified()) {
                if (volunteerPrefernces.getIsProfileUpdate()) {
                    if (volunteerPrefernces.getIsApproved()) {
                        startActivity(new Intent(mContext, HomeActivity.class));
                    } else {
                        if (volunteerPrefernces.getIsFBuserIdSent()) {
                            if (volunteerPrefernces.getIsInviteCodeEntered()) {
                                startActivity(new Intent(mContext, ApprovedActivity.class));
                            } else {
                                startActivity(new Intent(mContext, InviteActivity.class));
                            }
                        } else {
                            Intent intent = new Intent(mContext, FaceBookTwitterActivity.class);
                            intent.putExtra("userId", volunteerPrefernces.getUserId());
                            startActivity(intent);
                        }

                    }

                } else {
                    startActivity(new Intent(mContext, UpdateActivty.class));
                }
            } else {
                // Only the phone number is passed here, without the email and isFirebase extras
                // that RegisterActivity adds.
                Intent intent = new Intent(mContext, OtpActivity.class);
                intent.putExtra("number", volunteerPrefernces.getPhoneNumber());
                startActivity(intent);
            }
        } else {
            startActivity(new Intent(mContext, LoginSinUpActivity.class));
        }
        // Runs after every branch, so this screen always closes once a destination is chosen.
        finish();

    }

    public class ElectionResultProfile extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return new HttpHelper().getElectionResultProfile(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.d(TAG, " result " + s);
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // "response" is read before the status check, so a non-200 reply without a
                    // response object throws. The exception is caught and the election flag is
                    // left unchanged instead of being set false.
                    int status = jsonObject.getInt("Status");
                    JSONObject responseObject = jsonObject.getJSONObject("response");
                    if (status == 200) {
                        volunteerPrefernces.isElectionResult(true);
                        volunteerPrefernces.setElectionResultCon(responseObject.getString("constituency"));
                        volunteerPrefernces.setElectionResultDis(responseObject.getString("district"));
                    } else {
                        volunteerPrefernces.isElectionResult(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
    }

    /**
     * Same flow as ElectionResultProfile, but for a different endpoint and different preference
     * keys; a reply without a response object likewise leaves the flag unchanged.
     */
    public class ACMProfile extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return new HttpHelper().getACMProfile(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.d(TAG, " result " + s);
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("Status");
                    JSONObject responseObject = jsonObject.getJSONObject("response");
                    if (status == 200) {
                        volunteerPrefernces.isAcm(true);
                        volunteerPrefernces.setACMCon(responseObject.getString("constituency"));
                        volunteerPrefernces.setACMDis(responseObject.getString("district"));
                    } else {
                        volunteerPrefernces.isAcm(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
    }


}
