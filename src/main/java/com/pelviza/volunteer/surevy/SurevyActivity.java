/*
 * Records one survey answer: gender and age group come from two radio groups, and tapping one of
 * six party panels sends them to the server with the saved survey location and the user's phone
 * number. apiCall builds the JSON body from preferences and the current radio values, then
 * PostVoterSurvey posts it off the main thread behind a progress dialog. A reply with Status 200
 * opens the welcome screen and closes earlier activities, while any other reply or a parse failure
 * leaves the user here. The location is read from the keys SelectDistrict's Next button saves, not
 * from the intent.
 */
package com.pelviza.volunteer.surevy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;

import org.json.JSONObject;

public class SurevyActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "SurevyActivity";

    private Context mContext;
    private LinearLayout mLinearTDP;
    private LinearLayout mLinearYSRCP;
    private LinearLayout mLinearJSP;
    private LinearLayout mLinearBJP;
    private LinearLayout mLinearOther;
    private LinearLayout mLinearINC;

    private VolunteerPrefernces mPrefs;

    private RadioGroup mRdGender;
    private RadioGroup mRdAge;

    /**
     * Values sent when the user never changes a radio group; these exact strings are what the
     * request carries.
     */
    private String gender = "Male";
    private String age = "18-30 Years";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surevy);

        // An activity context rather than the application context, which the ProgressDialog in
        // PostVoterSurvey needs in order to show its window.
        mContext = SurevyActivity.this;
        mPrefs = new VolunteerPrefernces(mContext);
        mLinearTDP = (LinearLayout) findViewById(R.id.linear_tdp);
        mLinearYSRCP = (LinearLayout) findViewById(R.id.linear_ysrcp);
        mLinearJSP = (LinearLayout) findViewById(R.id.linear_jsp);
        mLinearBJP = (LinearLayout) findViewById(R.id.linear_bjp);
        mLinearINC = (LinearLayout) findViewById(R.id.linear_inc);
        mLinearOther = (LinearLayout) findViewById(R.id.linear_others);

        mLinearTDP.setOnClickListener(this);
        mLinearYSRCP.setOnClickListener(this);
        mLinearJSP.setOnClickListener(this);
        mLinearBJP.setOnClickListener(this);
        mLinearINC.setOnClickListener(this);
        mLinearOther.setOnClickListener(this);

        getSupportActionBar().setTitle(getString(R.string.survey));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setDisplayShowTitleEnabled(true);

        Window window = SurevyActivity.this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(SurevyActivity.this, R.color.banner_color));
        }

        mRdAge = (RadioGroup) findViewById(R.id.rg_age_group);
        mRdGender = (RadioGroup) findViewById(R.id.rg_gender);

        mRdGender
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // An id outside the two gender buttons leaves gender unchanged.
                        switch (checkedId) {
                            case R.id.rd_male:
                                gender = "Male";

                                break;
                            case R.id.rd_female:
                                gender = "FeMale";
                                break;
                        }
                    }

                });

        mRdAge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each age button maps to a fixed label; an unmatched id keeps the previous label.
                switch (checkedId) {
                    case R.id.rd_18_30:
                        age = "18-30 Years";

                        break;
                    case R.id.rd_31_40:
                        age = "31-40 Years";
                        break;
                    case R.id.rd_41_50:
                        age = "41-50 Years";
                        break;
                    case R.id.rd_51_60:
                        age = "51-60 Years";
                        break;
                    case R.id.rd_61:
                        age = "61 and above";
                        break;
                }
            }

        });
    }

    @Override
    public void onClick(View view) {
        // Each panel passes a fixed party code to the same apiCall, so only the code differs
        // between them.
        switch (view.getId()) {
            case R.id.linear_tdp:
                apiCall("TDP");
                break;
            case R.id.linear_ysrcp:
                apiCall("YSRCP");
                break;
            case R.id.linear_jsp:
                apiCall("JSP");
                break;
            case R.id.linear_bjp:
                apiCall("BJP");
                break;
            case R.id.linear_inc:
                apiCall("INC");
                break;
            case R.id.linear_others:
                apiCall("OTHERS");
                break;
        }
    }

    /**
     * Builds and posts one survey record for the given party code. Without connectivity only a
     * toast is shown, and nothing is sent or kept for later.
     */
    public void apiCall(String val) {

        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {

            try {
                JSONObject jsonBody = new JSONObject();
                // Location values come from the survey keys saved by SelectDistrict. org.json's
                // put removes a key whose value is null, so a missing location value is left out
                // of the body rather than sent as null.
                jsonBody.put("district", mPrefs.getSurveyDis());
                jsonBody.put("constituency", mPrefs.getSurveyCon());
                jsonBody.put("mandal", mPrefs.getSurveyMandal());
                jsonBody.put("village", mPrefs.getSurveyVillage());

                // With the values this class assigns, age and gender are never null or empty, so
                // both keys are included.
                if(age != null && !age.isEmpty()){
                    jsonBody.put("age", age);
                }
                if(gender != null && !gender.isEmpty()){
                    jsonBody.put("gender", gender);
                }
                jsonBody.put("party", val);
                jsonBody.put("mobileNumber", mPrefs.getPhoneNumber());

                Log.d(TAG, "survey Json " + jsonBody.toString());

                new PostVoterSurvey().execute(jsonBody.toString());
            } catch (Exception e) {
                // A JSONException from put lands here; the stack trace is printed and no request
                // is sent.
                e.printStackTrace();
            }
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the POST on a background thread and handles the reply on the main thread; the dialog
     * field is shared by the two main-thread callbacks.
     */
    private class PostVoterSurvey extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            // Shown before the request starts; onPostExecute dismisses it through dismissQuietly
            // before it parses the reply.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The string HttpHelper returns here is what onPostExecute receives and parses.
            return new HttpHelper().postSurveyStatus(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            VolunteerUtils.dismissQuietly(mProgressDialog);
            Log.d(TAG, "SurevyActivity  " + s);
            try {
                // A null or non-JSON reply throws here and is caught by the outer handler, so the
                // user stays on this screen with the dialog already gone.
                JSONObject response = new JSONObject(s);
                try {
                    // Both Status and Description must be present: a missing key throws before the
                    // status check, so no navigation happens. For example, a reply of just
                    // {"Status":200} does not leave this screen.
                    int Status = response.getInt("Status");
                    response.getString("Description");

                    if (Status == 200) {
                        Intent intent = new Intent(mContext, WelcomeScreen.class);
                        startActivity(intent);
                        // finishAffinity, available from API 16, also closes the activities below
                        // this one in the task that share its affinity, so back does not return to
                        // the survey form. Older devices finish only this activity.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            finishAffinity();
                        } else {
                            finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
