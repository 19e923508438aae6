package com.pelviza.volunteer.activites;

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
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the invite code of the volunteer who invited this user and sends it with the user id. On
 * Status 200 the invite step counts as done and the user waits for approval in ApprovedActivity.
 */
public class InviteActivity extends AppCompatActivity {

    private static final String TAG = "InviteActivity";
    private EditText mEdtInviteCode;
    private Button mBtnSubmit;
    private Context mContext;
    private VolunteerPrefernces mVolunteerPrefernces;
    private String userId, message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        mContext = this;
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        mEdtInviteCode = (EditText) findViewById(R.id.edt_invite_code);
        mBtnSubmit = (Button) findViewById(R.id.btn_invite_submit);
        userId = getIntent().getStringExtra("userId");
        // Splash starts this screen without extras; the stored id is used then.
        if (userId == null || userId.isEmpty()) {
            userId = mVolunteerPrefernces.getUserId();
        }
        message = getIntent().getStringExtra("message");

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String inviteCode = mEdtInviteCode.getText().toString().trim();
                if (inviteCode.isEmpty()) {
                    mEdtInviteCode.setError("Please enter invite code");
                } else if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                    new SendInviteCodeTask().execute(userId, inviteCode);
                } else {
                    Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public class SendInviteCodeTask extends AsyncTask<String, Void, String> {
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
            return new HttpHelper().postInviteCode(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            Log.d(TAG, " result " + s);
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("Status") == 200) {
                        mVolunteerPrefernces.isInviteCodeEntered(true);
                        Intent intent = new Intent(InviteActivity.this, ApprovedActivity.class);
                        intent.putExtra("message", message);
                        intent.putExtra("userId", userId);
                        startActivity(intent);
                        finishAffinity();
                    } else {
                        mEdtInviteCode.setError("Invalid invite code");
                        Toast.makeText(mContext, "Invalid invite code", Toast.LENGTH_SHORT).show();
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
