package com.pelviza.volunteer.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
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
 * The Media screen: a Facebook tab (0) and a Twitter tab (1), where the volunteer logs in to each
 * again as FaceBookTwitterActivity does at sign-up. The tab to show comes in the argument
 * "position". A login is kept in the preferences and its id is sent to the server.
 */
public class FragmentHomeTabs extends Fragment implements View.OnClickListener {

    private Context mContext;
    private VolunteerPrefernces mVolunteerPrefernces;
    private TabLayout mTabLayout;
    private TextView mTxtStatus;
    private Button mBtnLogin;
    private WebView mWebTwitter;
    private CallbackManager callbackManager;
    private TwitterLogin twitterLogin;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_tabs, container, false);
        mContext = getActivity();
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        mTabLayout = (TabLayout) view.findViewById(R.id.tabs_media);
        mTxtStatus = (TextView) view.findViewById(R.id.txt_media_status);
        mBtnLogin = (Button) view.findViewById(R.id.btn_media_login);
        mWebTwitter = (WebView) view.findViewById(R.id.web_media_twitter);
        mBtnLogin.setOnClickListener(this);

        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.media_facebook));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.media_twitter));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        int position = getArguments() != null ? getArguments().getInt("position") : 0;
        if (position == 1) {
            mTabLayout.getTabAt(1).select();
        }
        showTab();

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                mVolunteerPrefernces.setFacebookUserId(loginResult.getAccessToken().getUserId());
                mVolunteerPrefernces.isFaceBookLogin(true);
                sendIds(null);
                showTab();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        twitterLogin = new TwitterLogin(mContext, mWebTwitter, new TwitterLogin.Listener() {
            @Override
            public void onTwitterLogin(AccessToken accessToken) {
                sendIds(String.valueOf(accessToken.getUserId()));
                showTab();
            }
        });
        return view;
    }

    /**
     * Shows whether the user is logged in to the selected tab's network; the button logs in again.
     */
    private void showTab() {
        boolean facebook = mTabLayout.getSelectedTabPosition() == 0;
        boolean loggedIn = facebook ? mVolunteerPrefernces.getIsFacebookLogin() : mVolunteerPrefernces.getIsTwitterLogin();
        mTxtStatus.setText(loggedIn ? R.string.media_logged_in : R.string.media_logged_out);
        mBtnLogin.setText(facebook ? R.string.media_login_facebook : R.string.media_login_twitter);
    }

    @Override
    public void onClick(View view) {
        if (!VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        } else if (mTabLayout.getSelectedTabPosition() == 0) {
            LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile", "email"));
        } else {
            twitterLogin.start();
        }
    }

    /**
     * Sends the Facebook id, and the Twitter id when one is given, to the server.
     */
    private void sendIds(String twitterUserId) {
        SendTwFbId sendTwFbId = new SendTwFbId();
        sendTwFbId.setFbUserId(mVolunteerPrefernces.getFacebookUserId());
        sendTwFbId.setTwitterUserId(twitterUserId);
        try {
            sendTwFbId.setUserId(Integer.parseInt(mVolunteerPrefernces.getUserId()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        new SendTwFbIdTask(twitterUserId != null).execute(new Gson().toJson(sendTwFbId));
    }

    public class SendTwFbIdTask extends AsyncTask<String, Void, String> {
        private final boolean withTwitter;

        SendTwFbIdTask(boolean withTwitter) {
            this.withTwitter = withTwitter;
        }

        @Override
        protected String doInBackground(String... strings) {
            return new HttpHelper().postSendTwFbId(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                if (s != null && new JSONObject(s).getInt("Status") == 200) {
                    mVolunteerPrefernces.setIsFBUserIdSent(true);
                    if (withTwitter) {
                        mVolunteerPrefernces.setIsTwitterUserIdSent(true);
                    }
                } else if (mContext != null) {
                    Toast.makeText(mContext, "Please try again", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
