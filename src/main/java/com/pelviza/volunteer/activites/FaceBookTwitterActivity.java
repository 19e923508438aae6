package com.pelviza.volunteer.activites;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.SendTwFbId;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.TwitterLogin;
import com.pelviza.volunteer.utils.VolunteerUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

import twitter4j.auth.AccessToken;

/**
 * Links the volunteer's Facebook account (required) and Twitter account (optional), then sends both
 * ids to the server. On Status 200 the ids count as sent and the user goes on to InviteActivity, or
 * to ApprovedActivity once the invite code is entered.
 */
public class FaceBookTwitterActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "FaceBookTwitterActivity";
    private Button mBtnFacebook, mBtnTwitter, mBtnContinue;
    private WebView mWebTwitter;
    private Context mContext;
    private VolunteerPrefernces mVolunteerPrefernces;
    private CallbackManager callbackManager;
    private TwitterLogin twitterLogin;
    private String userId, message, fbUserId, twitterUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_book_twitter);
        mContext = this;
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        mBtnFacebook = (Button) findViewById(R.id.btn_link_facebook);
        mBtnTwitter = (Button) findViewById(R.id.btn_link_twitter);
        mBtnContinue = (Button) findViewById(R.id.btn_fb_tw_continue);
        mWebTwitter = (WebView) findViewById(R.id.web_twitter_login);
        mBtnFacebook.setOnClickListener(this);
        mBtnTwitter.setOnClickListener(this);
        mBtnContinue.setOnClickListener(this);

        userId = getIntent().getStringExtra("userId");
        if (userId == null || userId.isEmpty()) {
            userId = mVolunteerPrefernces.getUserId();
        }
        message = getIntent().getStringExtra("message");

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                fbUserId = loginResult.getAccessToken().getUserId();
                mVolunteerPrefernces.setFacebookUserId(fbUserId);
                mVolunteerPrefernces.isFaceBookLogin(true);
                mBtnFacebook.setEnabled(false);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, " facebook login cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        twitterLogin = new TwitterLogin(mContext, mWebTwitter, new TwitterLogin.Listener() {
            @Override
            public void onTwitterLogin(AccessToken accessToken) {
                twitterUserId = String.valueOf(accessToken.getUserId());
                mBtnTwitter.setEnabled(false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_link_facebook:
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
                break;
            case R.id.btn_link_twitter:
                if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                    twitterLogin.start();
                } else {
                    Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_fb_tw_continue:
                if (fbUserId == null) {
                    Toast.makeText(mContext, "Please login with Facebook", Toast.LENGTH_SHORT).show();
                } else if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                    SendTwFbId sendTwFbId = new SendTwFbId();
                    sendTwFbId.setFbUserId(fbUserId);
                    sendTwFbId.setTwitterUserId(twitterUserId);
                    try {
                        sendTwFbId.setUserId(Integer.parseInt(userId));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    new SendTwFbIdTask().execute(new Gson().toJson(sendTwFbId));
                } else {
                    Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (mWebTwitter.getVisibility() == View.VISIBLE) {
            mWebTwitter.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    public class SendTwFbIdTask extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return new HttpHelper().postSendTwFbId(strings[0]);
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
                    if (new JSONObject(s).getInt("Status") == 200) {
                        mVolunteerPrefernces.setIsFBUserIdSent(true);
                        if (twitterUserId != null) {
                            mVolunteerPrefernces.setIsTwitterUserIdSent(true);
                        }
                        Intent intent;
                        if (mVolunteerPrefernces.getIsInviteCodeEntered()) {
                            intent = new Intent(FaceBookTwitterActivity.this, ApprovedActivity.class);
                        } else {
                            intent = new Intent(FaceBookTwitterActivity.this, InviteActivity.class);
                        }
                        intent.putExtra("message", message);
                        intent.putExtra("userId", userId);
                        startActivity(intent);
                        finishAffinity();
                    } else {
                        Toast.makeText(mContext, "Please try again", Toast.LENGTH_SHORT).show();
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
