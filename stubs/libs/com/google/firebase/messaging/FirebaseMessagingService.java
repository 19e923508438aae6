/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the app's service of this kind
 * (the one its manifest declares) is created for each message that the cloud (FirebaseMessaging) brings to
 * this device, and its onMessageReceived runs on the main thread.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    static void deliver(final Context app, final RemoteMessage message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
                        Class<?> type = Class.forName(info.name);
                        if (FirebaseMessagingService.class.isAssignableFrom(type)) {
                            FirebaseMessagingService service = (FirebaseMessagingService) type.newInstance();
                            service.attachBaseContext(app);
                            service.onCreate();
                            service.onMessageReceived(message);
                            service.onDestroy();
                        }
                    }
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
