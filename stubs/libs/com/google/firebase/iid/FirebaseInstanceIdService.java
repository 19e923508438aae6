/*
 * Stand-in for Firebase Instance ID (com.google.firebase.iid), whose server can't be reached here:
 * the service told when the push token changes. The stand-in token (FirebaseInstanceId) never
 * changes, so nothing here calls onTokenRefresh.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
