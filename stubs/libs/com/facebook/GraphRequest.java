/*
 * Stand-in for the Facebook SDK (com.facebook), whose Graph API can't be reached here. A request is
 * asked of the app's server stand-in, GET HttpHelper.BASE_URL + "graph?path=<graph path>&<parameters>
 * &access_token=<token>", and its reply handed to the callback on the main thread.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.pelviza.volunteer.network.HttpHelper;

import org.json.JSONObject;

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
        this.parameters = parameters;
        this.callback = callback;
    }

    public void executeAsync() {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final GraphResponse response = execute();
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

    private GraphResponse execute() {
        try {
            StringBuilder url = new StringBuilder(HttpHelper.BASE_URL + "graph?path=" + URLEncoder.encode(graphPath, "UTF-8"));
            if (parameters != null) {
                for (String key : parameters.keySet()) {
                    url.append('&').append(key).append('=').append(URLEncoder.encode(parameters.getString(key), "UTF-8"));
                }
            }
            if (accessToken != null && accessToken.getToken() != null) {
                url.append("&access_token=").append(URLEncoder.encode(accessToken.getToken(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            String raw = out.toString("UTF-8");
            JSONObject error = new JSONObject(raw).optJSONObject("error");
            return new GraphResponse(raw, error == null ? null
                    : new FacebookRequestError(error.optInt("code"), error.optString("message")));
        } catch (Exception e) {
            return new GraphResponse(null, new FacebookRequestError(-1, String.valueOf(e.getMessage())));
        }
    }
}
