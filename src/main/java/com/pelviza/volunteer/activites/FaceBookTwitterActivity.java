package com.pelviza.volunteer.activites;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.pelviza.volunteer.utils.VolunteerUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Links the volunteer's Facebook account (required) and Twitter account (optional), then sends both
 * ids to the server. On Status 200 the ids count as sent and the user goes on to InviteActivity, or
 * to ApprovedActivity once the invite code is entered.
 */
public class FaceBookTwitterActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "FaceBookTwitterActivity";
    /**
     * Twitter sends the browser here after the user allows access; the WebView catches it.
     */
    private static final String TWITTER_CALLBACK_URL = "volunteer-twitter://callback";
    private Button mBtnFacebook, mBtnTwitter, mBtnContinue;
    private WebView mWebTwitter;
    private Context mContext;
    private VolunteerPrefernces mVolunteerPrefernces;
    private CallbackManager callbackManager;
    private Twitter twitter;
    private RequestToken requestToken;
    private String userId, message, fbUserId, twitterUserId;
    private String twitterBase;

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

        twitterBase = HttpHelper.BASE_URL + "twitter/";
        ConfigurationBuilder builder = new ConfigurationBuilder();
        builder.setOAuthConsumerKey(getString(R.string.twitter_consumer_key))
                .setOAuthConsumerSecret(getString(R.string.twitter_consumer_secret))
                .setRestBaseURL(twitterBase + "1.1/")
                .setOAuthRequestTokenURL(twitterBase + "oauth/request_token")
                .setOAuthAuthorizationURL(twitterBase + "oauth/authorize")
                .setOAuthAuthenticationURL(twitterBase + "oauth/authenticate")
                .setOAuthAccessTokenURL(twitterBase + "oauth/access_token");
        twitter = new TwitterFactory(builder.build()).getInstance();

        mWebTwitter.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(TWITTER_CALLBACK_URL)) {
                    mWebTwitter.setVisibility(View.GONE);
                    String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
                    if (verifier != null) {
                        new TwitterAccessTokenTask().execute(verifier);
                    }
                    return true;
                }
                return false;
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
                    new TwitterRequestTokenTask().execute();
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

    /**
     * Gets a request token and shows Twitter's sign-in page for it.
     */
    public class TwitterRequestTokenTask extends AsyncTask<Void, Void, RequestToken> {

        @Override
        protected RequestToken doInBackground(Void... voids) {
            try {
                return twitter.getOAuthRequestToken(TWITTER_CALLBACK_URL);
            } catch (TwitterException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(RequestToken token) {
            super.onPostExecute(token);
            if (token != null) {
                requestToken = token;
                mWebTwitter.setVisibility(View.VISIBLE);
                // RequestToken.getAuthenticationURL reads twitter4j's global configuration, not the
                // one built above, so the page address is made here.
                mWebTwitter.loadUrl(twitterBase + "oauth/authenticate?oauth_token=" + token.getToken());
            } else {
                Toast.makeText(mContext, "Twitter login failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Trades the verifier from the callback for the access token and stores it.
     */
    public class TwitterAccessTokenTask extends AsyncTask<String, Void, AccessToken> {

        @Override
        protected AccessToken doInBackground(String... strings) {
            try {
                return twitter.getOAuthAccessToken(requestToken, strings[0]);
            } catch (TwitterException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(AccessToken accessToken) {
            super.onPostExecute(accessToken);
            if (accessToken != null) {
                mVolunteerPrefernces.setTwitterToken(accessToken.getToken());
                mVolunteerPrefernces.setTwitterTokenSecret(accessToken.getTokenSecret());
                mVolunteerPrefernces.isTwitterLogin(true);
                twitterUserId = String.valueOf(accessToken.getUserId());
                mBtnTwitter.setEnabled(false);
            } else {
                Toast.makeText(mContext, "Twitter login failed", Toast.LENGTH_SHORT).show();
            }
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
