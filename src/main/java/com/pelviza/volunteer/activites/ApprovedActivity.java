/*
 * Keeps a user on a waiting screen until the server reports their account approved, then sends
 * them on to HomeActivity. On creation it takes the user id from the launching intent or from
 * stored preferences, sends one status request, and starts a Handler loop that sends another
 * GetUserStatus every five seconds. Each GetUserStatus result is checked on the main thread. The first
 * approved result stores the approval and role, opens HomeActivity and finishes, and onDestroy
 * then cancels the loop. Two coordinator text views dial numbers kept in preferences, which
 * GetUserNumberTask and setNumbersToFromList fill, once the CALL_PHONE permission is granted.
 */
package com.pelviza.volunteer.activites;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.coordinators.Coordinator;
import com.pelviza.volunteer.data.feedsdata.coordinators.UserCoordinator;
import com.pelviza.volunteer.data.feedsdata.userstatus.UserStatus;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ApprovedActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code passed with every CALL_PHONE permission request made here.
     */
    public static final int CALL_SETTINGS = 5001;
    private static final String TAG = "ApprovedActivity";
    /**
     * Delay in milliseconds between status polls; 5000 gives one request every five seconds while
     * the screen stays open.
     */
    private static final long UPDATE_ARRIVAL = 5000;
    /**
     * Created in onCreate on the main thread, so the polling Runnable and its rescheduling also
     * run there.
     */
    private Handler updateHandler;
    private TextView mTxtStateNumber;
    private TextView mTxtDisNumber;
    private TextView mTxtConNumber;
    private Context mContext;
    private VolunteerPrefernces mVolunteerPrefernces;
    /**
     * userId is sent with every status request and forwarded to HomeActivity. message is also
     * forwarded, and this screen only passes it through.
     */
    private String userId, message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approved);
        mContext = this;
        mTxtStateNumber = (TextView) findViewById(R.id.txt_state_number);
        mTxtDisNumber = (TextView) findViewById(R.id.txt_dis_number);
        mTxtConNumber = (TextView) findViewById(R.id.txt_con_number);
        mTxtStateNumber.setOnClickListener(this);
        mTxtDisNumber.setOnClickListener(this);
        mTxtConNumber.setOnClickListener(this);
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        userId = getIntent().getStringExtra("userId");
        // An absent or empty extra falls back to the id saved in preferences, so a launch without
        // the extra still polls for the stored user.
        if (userId == null || userId.isEmpty()) {
            userId = mVolunteerPrefernces.getUserId();
        }
        setNumbers(mVolunteerPrefernces.getNumber1(), mVolunteerPrefernces.getNumber2());
        new GetUserNumberTask().execute(userId);
        message = getIntent().getStringExtra("message");
        apiCall();
        updateHandler = new Handler();
        // post queues the Runnable to run as soon as the main thread is free, so together with
        // apiCall two status requests go out at startup.
        updateHandler.post(arrivalsUpdates);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_con_number:
                // When CALL_PHONE is missing, checkPermission asks for it and returns false. The
                // first tap therefore only shows the request, and a later tap after granting
                // dials.
                if (checkPermission()) {
                    dialingNumber(mVolunteerPrefernces.getNumber2());
                }
                break;
            case R.id.txt_dis_number:
                if (checkPermission()) {
                    dialingNumber(mVolunteerPrefernces.getNumber1());
                }
                break;
            case R.id.txt_state_number:
                // This view only triggers the permission check; it dials nothing.
                checkPermission();
                break;
        }
    }

    public void apiCall() {
        new GetUserStatus().execute(userId);
    }


    // Polls the user status every UPDATE_ARRIVAL milliseconds until approved
    Runnable arrivalsUpdates = new Runnable() {
        @Override
        public void run() {
            // Rescheduling before starting the task keeps the loop going whatever the request
            // returns; it ends only when onDestroy removes the callback.
            updateHandler.postDelayed(arrivalsUpdates, UPDATE_ARRIVAL);
            new GetUserStatus().execute(userId);
        }
    };

    @Override
    protected void onDestroy() {
        Log.d(TAG, " ondestory");
        if (updateHandler != null) {
            // Without this removal the queued Runnable would keep sending requests after the
            // activity is gone, because the Handler still holds it.
            updateHandler.removeCallbacks(arrivalsUpdates);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getSupportActionBar() != null) {
            if (getSupportActionBar().isShowing()) {
                getSupportActionBar().hide();
            }
        }

    }

    public void askCallPermission() {
        if (checkPermission()) {
            ActivityCompat.requestPermissions(ApprovedActivity.this, new String[]{Manifest.permission.CALL_PHONE}, CALL_SETTINGS);
        }
    }

    /**
     * Builds a tel: URI from the raw number and starts ACTION_CALL, which places the call
     * directly. If CALL_PHONE is not granted, it returns without any message.
     */
    public void dialingNumber(String number) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + number));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        mContext.startActivity(callIntent);
    }

    /**
     * Returns true only when CALL_PHONE is already granted. Otherwise it starts the system
     * permission request with CALL_SETTINGS and returns false without waiting for the answer.
     */
    private boolean checkPermission() {
        int permissionCallPhone = ContextCompat.checkSelfPermission(ApprovedActivity.this, Manifest.permission.CALL_PHONE);

        List<String> permissions = new ArrayList<>();
        if (permissionCallPhone != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CALL_PHONE);
        }
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(ApprovedActivity.this, permissions.toArray(new String[permissions.size()]), CALL_SETTINGS);
            return false;
        }

        return true;
    }

    public class GetUserStatus extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpHelper httpHelper = new HttpHelper();
            // Runs off the main thread; params[0] is the user id given to execute.
            return httpHelper.getUserStatus(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d(TAG, " s " + s);
            // A null response is ignored, and the next poll tries again.
            if (s != null) {
                UserStatus userStatus = new Gson().fromJson(s, UserStatus.class);
                // Each link is null-checked before the case-insensitive compare. A reply with
                // Status 200 and a response status of "approved" passes, while any other text, or
                // any non-200 status, leaves the user waiting. Once one approved reply has opened
                // HomeActivity the screen is finishing, and later replies open nothing more.
                if (!isFinishing() && userStatus != null && userStatus.getStatus() == 200 && userStatus.getResponse() != null
                        && userStatus.getResponse().getStatus() != null && userStatus.getResponse().getStatus().equalsIgnoreCase("Approved")) {
                    if (mVolunteerPrefernces != null) {
                        mVolunteerPrefernces.isApproved(true);
                        // Integer.parseInt throws NumberFormatException if the admin type is null
                        // or not numeric. The exception is uncaught here on the main thread, and
                        // HomeActivity is not opened.
                        mVolunteerPrefernces.setUserRoleType(Integer.parseInt(userStatus.getResponse().getAdminType()));
                    }
                    Intent mIntent = new Intent(ApprovedActivity.this, HomeActivity.class);
                    mIntent.putExtra("message", message);
                    mIntent.putExtra("userId", userId);
                    startActivity(mIntent);
                    // Finishing leads to onDestroy, which stops the polling loop.
                    finish();
                }
            }
        }
    }

    public void setNumbers(String number, String number2) {
        // A null number, or one equal to any of the four listed values, hides the coordinator
        // view.
        if (number == null || number.equalsIgnoreCase("5550000001") || number.equalsIgnoreCase("5550000002") || number.equalsIgnoreCase("5550000003") || number.equalsIgnoreCase("5550000004")) {
            mTxtDisNumber.setVisibility(View.GONE);
        } else {
            mTxtDisNumber.setText("Co-Ordinator: " + number);
            mTxtDisNumber.setVisibility(View.VISIBLE);
        }

        if (number2 == null || number2.equalsIgnoreCase("5550000001") || number2.equalsIgnoreCase("5550000002") || number2.equalsIgnoreCase("5550000003") || number2.equalsIgnoreCase("5550000004")) {
            mTxtConNumber.setVisibility(View.GONE);
        } else {
            mTxtConNumber.setText("Co-Ordinator: " + number2);
            mTxtConNumber.setVisibility(View.VISIBLE);
        }

    }


    public class GetUserNumberTask extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpHelper helper = new HttpHelper();
            return helper.getUserNumbers(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is dismissed before any check, so it closes even when the request returns
            // null or a non-200 status.
            VolunteerUtils.dismissQuietly(mProgressDialog);
            super.onPostExecute(s);
            Log.d("XXXX ", "  " + s);
            if (s != null) {
                Coordinator mCoordinator = new Gson().fromJson(s, Coordinator.class);
                // Only a 200 status updates the stored numbers; otherwise preferences and views
                // stay as they were.
                if (mCoordinator != null && mCoordinator.getStatus() == 200) {
                    List<UserCoordinator> userCoordinators = mCoordinator.getResponse();
                    setNumbersToFromList(userCoordinators);
                }
            }

        }
    }

    /**
     * Stores the first entry's phone number as number1 and the second's as number2. A list of
     * three entries stores indices 0 and 1 and ignores index 2.
     */
    public void setNumbersToFromList(List<UserCoordinator> numbers) {
        // A null or empty list leaves the stored numbers untouched, but setNumbers below still
        // runs with whatever was saved before.
        if (numbers != null && numbers.size() != 0) {
            for (int i = 0; i < numbers.size(); i++) {
                if (i == 0) {
                    mVolunteerPrefernces.setNumber1(numbers.get(0).getPhoneNumber());
                }
                if (i == 1) {
                    mVolunteerPrefernces.setNumber2(numbers.get(1).getPhoneNumber());
                }
            }
        }
        setNumbers(mVolunteerPrefernces.getNumber1(), mVolunteerPrefernces.getNumber2());
    }
}
