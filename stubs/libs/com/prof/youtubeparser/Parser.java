/*
 * Stand-in for youtubeparser (com.prof.youtubeparser), which is not served by Maven Central: it
 * reads a channel's latest videos a page at a time. The requests go to the app's server stand-in,
 * at HttpHelper.BASE_URL + "youtube/v3/search" (the setting volunteer.server), in place of Google's
 * YouTube Data API; the reply has that API's search shape: {"nextPageToken": ..., "items": [{"id":
 * {"videoId"}, "snippet": {"title", "publishedAt", "thumbnails": {"high": {"url"}}}}]}. Called
 * members only.
 */
package com.prof.youtubeparser;

import android.net.Uri;
import android.os.AsyncTask;

import com.pelviza.volunteer.network.HttpHelper;
import com.prof.youtubeparser.models.videos.Video;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class Parser extends AsyncTask<String, Void, String> {

    /** Told on the main thread: the page's videos and the next page's token (null on the last page). */
    public interface OnTaskCompleted {
        void onTaskCompleted(ArrayList<Video> list, String nextPageToken);

        void onError();
    }

    private OnTaskCompleted onComplete;

    /** The first page of the channel's videos, at most maxResult, newest first when orderType is 1 (else by relevance). */
    public String generateRequest(String channelId, int maxResult, int orderType, String key) {
        return Uri.parse(HttpHelper.BASE_URL + "youtube/v3/search").buildUpon()
                .appendQueryParameter("part", "snippet")
                .appendQueryParameter("channelId", channelId)
                .appendQueryParameter("maxResults", String.valueOf(maxResult))
                .appendQueryParameter("order", orderType == 1 ? "date" : "relevance")
                .appendQueryParameter("type", "video")
                .appendQueryParameter("key", key)
                .build().toString();
    }

    /** The page that pageToken (a page's nextPageToken) names. */
    public String generateMoreDataRequest(String channelId, int maxResult, int orderType, String key, String pageToken) {
        return Uri.parse(generateRequest(channelId, maxResult, orderType, key)).buildUpon()
                .appendQueryParameter("pageToken", pageToken)
                .build().toString();
    }

    public void onFinish(OnTaskCompleted onComplete) {
        this.onComplete = onComplete;
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String reply) {
        if (onComplete == null) {
            return;
        }
        ArrayList<Video> videos = new ArrayList<>();
        String nextPageToken;
        try {
            JSONObject page = new JSONObject(reply);
            JSONArray items = page.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject snippet = item.getJSONObject("snippet");
                videos.add(new Video(snippet.getString("title"),
                        item.getJSONObject("id").getString("videoId"),
                        snippet.getJSONObject("thumbnails").getJSONObject("high").getString("url"),
                        snippet.getString("publishedAt")));
            }
            nextPageToken = page.optString("nextPageToken", null);
        } catch (Exception e) {
            onComplete.onError();
            return;
        }
        onComplete.onTaskCompleted(videos, nextPageToken);
    }
}
