package com.pelviza.volunteer.fragments;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

import static com.pelviza.volunteer.fragments.TeamTestSupport.read;
import static com.pelviza.volunteer.fragments.TeamTestSupport.registered;
import static com.pelviza.volunteer.fragments.TeamTestSupport.user;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the task tests share, beside TeamTestSupport: the signed-in user, tasks and what volunteers
 * and Twitter users did, set up on the server stand-in; reading lists on the screen.
 */
public class TaskTestSupport {

    /**
     * A new volunteer signed in on this device with the role and area given (the server keeps no area
     * for them, so they count in no statistics); returns the user's id.
     */
    public static String signedIn(int role, String dis, String con, String mandal, String village) throws Exception {
        String userId = user(registered("Admin")).getString("id");
        VolunteerPrefernces prefs = new VolunteerPrefernces(RuntimeEnvironment.getApplication());
        prefs.setUserId(userId);
        prefs.setUserRoleType(role);
        prefs.setUserDis(dis);
        prefs.setUserCon(con);
        prefs.setUserMandal(mandal);
        prefs.setUserVillage(village);
        return userId;
    }

    /** A task created on the server by the user; returns its task id, unique to the test. */
    public static String task(String createdBy, String title, int mediaType, String level, String levelName) throws Exception {
        String taskId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000000L));
        JSONObject task = new JSONObject().put("taskId", taskId).put("title", title).put("link", "https://example.org/" + taskId)
                .put("mediaType", mediaType).put("level", level).put("levelName", levelName).put("createdBy", Integer.parseInt(createdBy));
        new HttpHelper().postTaskBasedOnLevel(task.toString());
        return taskId;
    }

    public static void done(String phone, String taskId, String status) throws Exception {
        new HttpHelper().postUpdateUserTask(user(phone).getString("id"), taskId, status, "5");
    }

    /** The server's record of the task with that title, or null. */
    public static JSONObject serverTask(String title) throws Exception {
        JSONArray tasks = new JSONObject(new HttpHelper().getAllTasks("0")).getJSONArray("response");
        for (int i = 0; i < tasks.length(); i++) {
            if (tasks.getJSONObject(i).getString("title").equals(title)) return tasks.getJSONObject(i);
        }
        return null;
    }

    /**
     * A Twitter user signed in on this device (their token kept by the app, as the Media tabs keep it),
     * through Twitter's sign-in steps on the server stand-in; what the returned Twitter does is theirs.
     */
    public static Twitter twitterSignedIn() throws Exception {
        String base = HttpHelper.BASE_URL + "twitter/";
        Twitter twitter = new TwitterFactory(new ConfigurationBuilder().setOAuthConsumerKey("key").setOAuthConsumerSecret("secret")
                .setRestBaseURL(base + "1.1/").setOAuthRequestTokenURL(base + "oauth/request_token")
                .setOAuthAuthenticationURL(base + "oauth/authenticate").setOAuthAccessTokenURL(base + "oauth/access_token")
                .build()).getInstance();
        RequestToken request = twitter.getOAuthRequestToken("http://localhost/callback");
        Matcher verifier = Pattern.compile("oauth_verifier=([^\"&]+)").matcher(read(base + "oauth/authenticate?oauth_token=" + request.getToken()));
        assertTrue(verifier.find());
        AccessToken access = twitter.getOAuthAccessToken(request, verifier.group(1));
        VolunteerPrefernces prefs = new VolunteerPrefernces(RuntimeEnvironment.getApplication());
        prefs.setTwitterToken(access.getToken());
        prefs.setTwitterTokenSecret(access.getTokenSecret());
        prefs.isTwitterLogin(true);
        return twitter;
    }

    /** Like TeamTestSupport.waitUntil, for up to 20 s: twitter4j's first calls in a test run are slow. */
    public static void waitLong(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(100);
        }
    }

    /** The row of the list whose view with that id shows the text, or null. */
    public static View row(RecyclerView list, int id, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && text.equals(((TextView) holder.itemView.findViewById(id)).getText().toString())) {
                return holder.itemView;
            }
        }
        return null;
    }
}
