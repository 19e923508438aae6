/*
 * Stand-in for the Facebook SDK (com.facebook.login), a sign-in service whose server can't be
 * reached here. The device's access token is made once and kept in a preferences file, as the SDK
 * keeps its token; a login reads the person it belongs to from the app's server stand-in, GET
 * HttpHelper.BASE_URL + "me?access_token=..." (reply {"id":"<facebook user id>"}), and answers the
 * registered callback on the main thread, and makes the token the current one; a log-out clears it.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.pelviza.volunteer.network.HttpHelper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import java.util.UUID;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        final Handler handler = new Handler(Looper.getMainLooper());
        SharedPreferences prefs = activity.getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE);
        if (prefs.getString("token", null) == null) {
            prefs.edit().putString("token", UUID.randomUUID().toString()).commit();
        }
        final String token = prefs.getString("token", null);
        new Thread() {
            @Override
            public void run() {
                String id = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(HttpHelper.BASE_URL + "me?access_token=" + token).openConnection();
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                        in.close();
                        id = new JSONObject(out.toString("UTF-8")).optString("id", null);
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String userId = id;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (target == null) {
                            return;
                        }
                        if (userId != null) {
                            AccessToken.setCurrentAccessToken(new AccessToken(token, userId));
                            target.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
                        } else {
                            target.onError(new FacebookException("Facebook login failed"));
                        }
                    }
                });
            }
        }.start();
    }
}
