/*
 * Collects a subject and message from the user and posts them to the server as feedback. The name
 * field is prefilled from preferences. Submitting requires the name, subject and message to be
 * non-empty and a network connection to be present. The subject, message and stored user id go
 * into a SendFeedBack object, which Gson turns into JSON for SendFeedBackTask to post off the main
 * thread.
 */
package com.pelviza.volunteer.activites;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.SendFeedBack;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

public class ContactUsActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult checks before reporting a sent mail.
     */
    private static final int CODE_SEND_MAIL = 203;
    private EditText mName, mMessage, mSubject;
    private Button btnSubmit;
    private String phone;
    private Context mContext;
    private VolunteerPrefernces prefernces;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_contact_us);
        mName = (EditText) findViewById(R.id.edt_name);
        mSubject = (EditText) findViewById(R.id.edt_subject);
        mMessage = (EditText) findViewById(R.id.edt_message);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        mContext = this;
        phone = getIntent().getStringExtra("phone");
        prefernces = new VolunteerPrefernces(mContext);
        mName.setText(prefernces.getUserName());
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mName.getText().toString().isEmpty()
                        && !mSubject.getText().toString().isEmpty()
                        && !mMessage.getText().toString().isEmpty()) {
                    // The name field is only checked for emptiness; it is not copied into the
                    // feedback.
                    SendFeedBack mFeedBack = new SendFeedBack();
                    mFeedBack.setMessage(mMessage.getText().toString());
                    mFeedBack.setSubject(mSubject.getText().toString());
                    // The stored id is a string, and Integer.parseInt throws NumberFormatException
                    // if it is not numeric. A null id leaves the feedback's user id unset.
                    if (prefernces.getUserId() != null) {
                        mFeedBack.setUserId(Integer.parseInt(prefernces.getUserId()));
                    }
                    // Without connectivity no request is made and only a toast is shown.
                    if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                        new SendFeedBackTask().execute(new Gson().toJson(mFeedBack));
                    } else {
                        Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "Please fill all fields", Toast.LENGTH_SHORT).show();
                }

            }
        });
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.send_feedback));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for CODE_SEND_MAIL with RESULT_OK shows the toast and closes the screen;
        // other results are ignored.
        if (requestCode == CODE_SEND_MAIL && resultCode == RESULT_OK) {
            Toast.makeText(mContext, "Mail sent to helpdesk", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public class SendFeedBackTask extends AsyncTask<String, Void, String> {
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
            HttpHelper httpHelper = new HttpHelper();
            // params[0] is the JSON body built from SendFeedBack.
            return httpHelper.postSendFeedback(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog closes whatever the response holds.
            mProgressDialog.dismiss();
            if (s == null) {
                Toast.makeText(mContext, "feed back could not be submitted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "feed back submitted successfully", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(s);
        }
    }
}
