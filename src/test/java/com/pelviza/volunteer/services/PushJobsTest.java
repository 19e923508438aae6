package com.pelviza.volunteer.services;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.activites.RegisterActivity;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.chating.FragChatMainTabs;
import com.pelviza.volunteer.chating.OneToOneChating;
import com.pelviza.volunteer.fragments.FragmentNotificationList;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.server.Push;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static com.pelviza.volunteer.chating.ChatTestSupport.send;
import static com.pelviza.volunteer.chating.ChatTestSupport.start;
import static com.pelviza.volunteer.fragments.TeamTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages as the server stand-in sends them to this device (token refresh, topic, event
 * invitation, discussion, a chat message written for this user), and the event notification's
 * Accept and Decline.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    private Application app;
    private VolunteerPrefernces prefs;
    private NotificationManager notifications;
    private String me;

    /** A signed-up user on this device: its token made (the app's refresh service runs) and sent to the server. */
    @Before
    public void signedUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(RegisterationProvider.class, RegisterationProvider.AUTHORITY);
        prefs = new VolunteerPrefernces(app);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        me = registered("Lakshmi");
        prefs.setUserId(user(me).getString("id"));
        prefs.setPhoneNumber(me);
        String token = FirebaseInstanceId.getInstance().getToken();
        idle();
        assertEquals(token, prefs.getGcmToken());
        new HttpHelper().postRegisterDevice(prefs.getUserId(), token);
    }

    @Test
    public void tokenRefreshSubscribesToTheTopic() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("message", "Meeting at 5");
        assertTrue(sendToTopic("friendly_engage", data));
        assertFalse(sendToTopic("other_topic", data));
        idle();
        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals("Meeting at 5", shadowOf(shown).getContentText());
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("notifiaction_screnn", opens.getStringExtra("isNotification"));
        assertEquals("Meeting at 5", opens.getStringExtra("message_body"));
        assertEquals(1, prefs.getNotificationCount());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, opens).setup().get();
        idle();
        assertTrue(current(home) instanceof FragmentNotificationList);
        assertEquals(0, prefs.getNotificationCount());
    }

    @Test
    public void areaNotificationReachesItsUsers() throws Exception {
        String district = "District " + me;
        new HttpHelper().postUpDateUserDetails(new JSONObject().put("id", prefs.getUserId()).put("district", district).toString());
        new HttpHelper().postSendNotificationWithName(prefs.getUserId(), "District", "Rally on Sunday", district);
        idle();
        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals("Rally on Sunday", shadowOf(shown).getContentText());
        assertEquals("notifiaction_screnn", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("isNotification"));
    }

    @Test
    public void invitationAcceptedFromItsNotification() throws Exception {
        String eventId = invite();
        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals(2, shown.actions.length);
        shown.actions[0].actionIntent.send();
        waitUntil(() -> "Accept".equals(joinStatus(eventId)) && ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Created Calendar Event"));
        assertNull(shadowOf(notifications).getNotification(0));
    }

    @Test
    public void acceptOfflineSendsNothingAndDeclineDoes() throws Exception {
        String eventId = invite();
        Notification shown = shadowOf(notifications).getNotification(0);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shown.actions[0].actionIntent.send();
        idle();
        Thread.sleep(300);
        assertEquals("Pending", joinStatus(eventId));
        assertTrue(shadowOf(notifications).getNotification(0) != null);

        shown.actions[1].actionIntent.send();
        waitUntil(() -> "Decline".equals(joinStatus(eventId)));
        assertNull(shadowOf(notifications).getNotification(0));
    }

    @Test
    public void discussionMessagesAreCountedAndShownToLeaders() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("message", "hello");
        data.put("message_send_name", "9811111111");
        assertTrue(Push.toUser(device(me, prefs.getGcmToken()), data));
        idle();
        assertNull(shadowOf(notifications).getNotification(0));
        prefs.setUserRoleType(20);
        data.put("message", "again");
        Push.toUser(device(me, prefs.getGcmToken()), data);
        idle();
        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals("again", shadowOf(shown).getContentText());
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("message_send_name", opens.getStringExtra("isNotification"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, opens).setup().get();
        idle();
        assertTrue(current(home) instanceof FragChatMainTabs);
        Cursor row = app.getContentResolver().query(Uri.parse(String.format(
                RegisterationProvider.URI_DISCUSSION_CHECK_PHONE_NUMBER, "9811111111")), null, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals(2, row.getInt(row.getColumnIndex("message_count")));
        assertEquals("again", row.getString(row.getColumnIndex("last_message")));
        assertEquals(2, prefs.getNotificationCount());
    }

    @Test
    public void aDiscussionMessageAfterATopicMessageOpensTheDiscussionBoard() throws Exception {
        prefs.setUserRoleType(20);
        Map<String, String> data = new HashMap<>();
        data.put("message", "Meeting at 5");
        assertTrue(sendToTopic("friendly_engage", data));
        data.put("message_send_name", "9811111111");
        assertTrue(Push.toUser(device(me, prefs.getGcmToken()), data));
        idle();
        Intent opens = shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent();
        assertEquals("message_send_name", opens.getStringExtra("isNotification"));
    }

    @Test
    public void chatMessagesWrittenForTheUserArePushedToItsDevice() throws Exception {
        // A volunteer signs up on this device, which registers the device with the server.
        String phone = "97" + String.format("%08d", new Random().nextInt(100000000));
        Activity signUp = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) signUp.findViewById(R.id.edt_name)).setText("Sowmya");
        ((EditText) signUp.findViewById(R.id.edt_phone_number)).setText(phone);
        ((EditText) signUp.findViewById(R.id.edt_password)).setText("secret1");
        ((EditText) signUp.findViewById(R.id.edt_email)).setText("sowmya@example.com");
        signUp.findViewById(R.id.btn_register).performClick();
        waitUntil(() -> user(phone).has("gcmId"));
        prefs.setUserRoleType(20);
        String other = registered("Ravi");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(android.R.id.home);
        idle();
        View list = current(home).getView();
        send(chat(phone, other), "On my way");
        OneToOneChating fromOther = chat(other, phone);
        send(fromOther, "Hello");
        send(fromOther, "Meeting at 5");
        // Pushed in the order written: once the last one shows, the volunteer's own was handled.
        waitUntil(() -> shadowOf(notifications).getNotification(0) != null && "2".equals(text(list, R.id.txt_message_count))
                && "Meeting at 5".equals(shadowOf(shadowOf(notifications).getNotification(0)).getContentText()));
        assertEquals(2, prefs.getNotificationCount());
        Notification shown = shadowOf(notifications).getNotification(0);
        HomeActivity opened = Robolectric.buildActivity(HomeActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        idle();
        assertTrue(current(opened) instanceof FragChatMainTabs);
        // A third user's message counts; opening the conversation with the other reads its two.
        send(chat(registered("Sita"), phone), "Hi");
        waitUntil(() -> "3".equals(text(list, R.id.txt_message_count)));
        chat(phone, other);
        waitUntil(() -> "1".equals(text(list, R.id.txt_message_count)));
    }

    /** The chat as the device of the user own writes it (FragMyAppContatcs's extras). */
    private static OneToOneChating chat(String own, String peer) {
        return start(OneToOneChating.class, new Intent().putExtra("child_1", own).putExtra("child_2", peer).putExtra("fb_userId", "fb" + peer));
    }

    /** An event created by another user with this one invited; returns its id once the invitation is shown. */
    private String invite() throws Exception {
        String organiser = registered("Ravi");
        JSONObject event = new JSONObject().put("name", "Village meet").put("eventType", 2)
                .put("eventDate", LocalDate.now().plusDays(1).toString()).put("eventTime", "10:00 AM")
                .put("eventEndTime", "11:00 AM").put("locLatLong", "16.5,80.6").put("locArea", "Guntur")
                .put("createdBy", user(organiser).getInt("id"))
                .put("membersInfo", new JSONArray().put(new JSONObject().put("name", "Lakshmi").put("phoneNumber", me)));
        String id = new JSONObject(new HttpHelper().postCreateEvent(event.toString())).getJSONObject("response").getString("id");
        idle();
        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals("CBN Army New Event", shadowOf(shown).getContentTitle());
        assertEquals(1, prefs.getNotificationCount());
        return id;
    }

    private String joinStatus(String eventId) throws Exception {
        return new JSONObject(new HttpHelper().getEventDetailsId(eventId, prefs.getUserId()))
                .getJSONObject("response").getString("joinStatus");
    }

    /** The server's record of the user's device, as Push reads it. */
    private static JsonObject device(String phone, String gcmId) {
        JsonObject device = new JsonObject();
        device.addProperty("phoneNumber", phone);
        device.addProperty("gcmId", gcmId);
        return device;
    }

    private static boolean sendToTopic(String topic, Map<String, String> data) {
        return Push.toUser(device("topic", "/topics/" + topic), data);
    }
}
