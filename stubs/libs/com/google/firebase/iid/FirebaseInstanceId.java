/*
 * Stand-in for Firebase Instance ID (com.google.firebase.iid), whose server can't be reached here:
 * getToken() gives this device's push token, made (a random UUID) when the app's data holds none and
 * kept there; making one tells the app's FirebaseInstanceIdService (onTokenRefresh), as Firebase does.
 */
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId sInstance;

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInstanceId();
        }
        return sInstance;
    }

    public synchronized String getToken() {
        SharedPreferences store = application().getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
        String token = store.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            store.edit().putString("token", token).commit();
            FirebaseInstanceIdService.tokenRefreshed(application());
        }
        return token;
    }

    /** The app this runs in (Firebase is started with it). */
    public static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
