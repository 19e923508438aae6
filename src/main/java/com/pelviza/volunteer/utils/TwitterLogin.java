package com.pelviza.volunteer.utils;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Twitter sign-in in a WebView, shared by FaceBookTwitterActivity and the Media tabs
 * (FragmentHomeTabs): gets a request token, shows Twitter's sign-in page, catches the callback,
 * trades the verifier for the access token and keeps it in the preferences.
 */
public class TwitterLogin {

    public interface Listener {
        void onTwitterLogin(AccessToken accessToken);
    }

    /**
     * Twitter sends the browser here after the user allows access; the WebView catches it.
     */
    private static final String TWITTER_CALLBACK_URL = "volunteer-twitter://callback";
    private final String twitterBase = HttpHelper.BASE_URL + "twitter/";
    private final Context mContext;
    private final WebView mWebTwitter;
    private final Listener mListener;
    private final Twitter twitter;
    private RequestToken requestToken;

    public TwitterLogin(Context context, WebView webView, Listener listener) {
        mContext = context;
        mWebTwitter = webView;
        mListener = listener;
        ConfigurationBuilder builder = new ConfigurationBuilder();
        builder.setOAuthConsumerKey(context.getString(R.string.twitter_consumer_key))
                .setOAuthConsumerSecret(context.getString(R.string.twitter_consumer_secret))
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

    public void start() {
        new TwitterRequestTokenTask().execute();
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
            if (accessToken != null) {
                VolunteerPrefernces prefernces = new VolunteerPrefernces(mContext);
                prefernces.setTwitterToken(accessToken.getToken());
                prefernces.setTwitterTokenSecret(accessToken.getTokenSecret());
                prefernces.isTwitterLogin(true);
                mListener.onTwitterLogin(accessToken);
            } else {
                Toast.makeText(mContext, "Twitter login failed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
