/*
 * Stand-in for the Facebook SDK (com.facebook), a sign-in service whose server can't be reached
 * here: the SDK's hold on the app's context.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    /** The app's context, as the platform keeps it for the running app. */
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
