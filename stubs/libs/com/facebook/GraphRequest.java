/*
 * Stand-in for the Facebook SDK (com.facebook), a sign-in service whose server can't be reached
 * here. A Graph request is asked of the app's server stand-in, GET HttpHelper.BASE_URL +
 * "graph?path=<graph path>&access_token=<token>&<parameters>", on a worker thread; the callback
 * gets the reply on the main thread.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.pelviza.volunteer.network.HttpHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.callback = callback;
    }

    public void executeAsync() {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                String body = null;
                try {
                    StringBuilder url = new StringBuilder(HttpHelper.BASE_URL + "graph?path=" + URLEncoder.encode(graphPath, "UTF-8"));
                    if (accessToken != null) {
                        url.append("&access_token=").append(URLEncoder.encode(accessToken.getToken(), "UTF-8"));
                    }
                    for (String key : parameters.keySet()) {
                        url.append('&').append(key).append('=').append(URLEncoder.encode(String.valueOf(parameters.get(key)), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                    InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    body = out.toString("UTF-8");
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final GraphResponse response = new GraphResponse(body);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCompleted(response);
                        }
                    }
                });
            }
        }.start();
    }
}
