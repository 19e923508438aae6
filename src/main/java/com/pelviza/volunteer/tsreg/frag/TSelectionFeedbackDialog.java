/*
 * Collects a subject and a message in a dialog and posts them as JSON feedback. The submit button
 * checks both fields, builds the feedback object with a fixed subject prefix and the first user ID
 * found in the preferences, and runs the upload task if the network is up. When the task finishes
 * it closes its progress dialog and this dialog and shows a success toast, or a failure toast when
 * the post failed or the server answered with an error status.
 */
package com.pelviza.volunteer.tsreg.frag;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.CheckStatusPojo;
import com.pelviza.volunteer.data.feedsdata.SendFeedBack;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.tsreg.TsPrefernes;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

public class TSelectionFeedbackDialog extends DialogFragment{
    private EditText mSubject,mMessage;
    private Context mContext;
    private Button btnSubmit;
    private VolunteerPrefernces volunteerPrefernces;
    /**
     * The two preference stores are read in order to choose the user ID attached to the feedback.
     */
    private TsPrefernes tsPrefernes;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ts_selection_feedback, container, false);
        mSubject = (EditText)view.findViewById(R.id.edt_subject);
        mMessage = (EditText)view.findViewById(R.id.edt_message);
        btnSubmit = (Button)view.findViewById(R.id.btn_submit);
        mContext = getActivity();
        volunteerPrefernces = new VolunteerPrefernces(mContext);
        tsPrefernes = new TsPrefernes(mContext);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty. Only isEmpty is tested, so a field holding just
                // spaces still passes.
                if (!mSubject.getText().toString().isEmpty() && !mMessage.getText().toString().isEmpty()) {
                    SendFeedBack sendFeedBack = new SendFeedBack();
                    sendFeedBack.setMessage(mMessage.getText().toString());
                    // The subject is always sent with the fixed prefix, so a typed subject "App"
                    // is sent as the prefix followed by "App".
                    sendFeedBack.setSubject("Telangana elections feedback :"+mSubject.getText().toString());
                    // The general volunteer ID takes precedence over the TS ID. If both are null,
                    // no user ID is set on the feedback.
                    if (volunteerPrefernces.getUserId()!=null) {
                        sendFeedBack.setUserId(Integer.parseInt(volunteerPrefernces.getUserId()));
                    }else if (tsPrefernes.getTSUserID()!=null){
                        sendFeedBack.setUserId(Integer.parseInt(tsPrefernes.getTSUserID()));
                    }

                    if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                        // Gson builds the request body, so its field names follow SendFeedBack's
                        // fields.
                        new SendFeedBackTask().execute(new Gson().toJson(sendFeedBack));

                    } else {
                        Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(mContext, "Please fill all fields", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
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
            HttpHelper mHttpHelper = new HttpHelper();
            // Runs on the background thread, and its result is passed to onPostExecute.
            String reponse = mHttpHelper.postSendFeedback(params[0]);
            return reponse;
        }

        @Override
        protected void onPostExecute(String s) {
            // The progress dialog and this dialog are closed whatever came back (this dialog only
            // while it is still in its activity); a null reply (a failed post), a reply that is not
            // JSON or a Status other than 200 shows a failure toast instead of the success toast.
            VolunteerUtils.dismissQuietly(mProgressDialog);
            if (isAdded()) {
                dismissAllowingStateLoss();
            }
            CheckStatusPojo status = VolunteerUtils.fromJsonOrNull(s, CheckStatusPojo.class);
            if (status == null || status.getStatus() != 200) {
                Toast.makeText(mContext,"feed back could not be submitted",Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext,"feed back submitted successfully",Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(s);
        }
    }

}
