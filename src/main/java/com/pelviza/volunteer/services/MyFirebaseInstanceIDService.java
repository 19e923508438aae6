/*
 * Handles Firebase instance ID token refreshes. Each new token is saved to preferences, and the
 * app then subscribes to a messaging topic.
 */
package com.pelviza.volunteer.services;

import android.content.Context;
import android.util.Log;

import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebase";
    private static final String FRIENDLY_ENGAGE_TOPIC = "friendly_engage";

    private Context mContext;
    private VolunteerPrefernces prefs;

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        Log.d(TAG, "token refresh running");


        mContext = getApplicationContext();
        prefs = new VolunteerPrefernces(mContext);

        // The token is fetched at refresh time, so the stored value is replaced on each refresh.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        prefs.setGcmToken(refreshedToken);

        // This runs on every refresh, so the topic subscription is made again for each new token.
        FirebaseMessaging.getInstance().subscribeToTopic(FRIENDLY_ENGAGE_TOPIC);
    }
}
