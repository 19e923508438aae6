/*
 * Stand-in for Firebase Instance ID (com.google.firebase.iid), whose server can't be reached here:
 * the service told when the push token changes. When FirebaseInstanceId makes a token, the app's
 * service of this kind (the one its manifest declares) is created and its onTokenRefresh runs on the
 * main thread.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    static void tokenRefreshed(final Context app) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
                        Class<?> type = Class.forName(info.name);
                        if (FirebaseInstanceIdService.class.isAssignableFrom(type)) {
                            FirebaseInstanceIdService service = (FirebaseInstanceIdService) type.newInstance();
                            service.attachBaseContext(app);
                            service.onCreate();
                            service.onTokenRefresh();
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
