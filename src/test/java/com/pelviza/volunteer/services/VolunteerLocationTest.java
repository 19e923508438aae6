package com.pelviza.volunteer.services;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.receivers.AlarmReceiver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import static com.pelviza.volunteer.fragments.TeamTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The event check-in alarm: AlarmReceiver starts VolunteerLocation with the event's place, which
 * marks the user attended when they are there.
 */
@RunWith(RobolectricTestRunner.class)
public class VolunteerLocationTest {

    @Test
    public void attendedOnlyAtTheEventsPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VolunteerPrefernces prefs = new VolunteerPrefernces(app);
        String me = registered("Sita");
        prefs.setUserId(user(me).getString("id"));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(16.5062);
        here.setLongitude(80.6480);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        int far = event(me, "16.3067,80.4365");
        alarm(far, 16.3067, 80.4365);
        int near = event(me, "16.5070,80.6485");
        alarm(near, 16.5070, 80.6485);
        waitUntil(() -> "Attended".equals(attendance(near)));
        assertEquals("Not Attended", attendance(far));
        assertEquals(near, prefs.getAttendEventId());
    }

    /** The alarm as FragmentEventsTabs sets it firing, and the service it starts running. */
    private static void alarm(int eventId, double lat, double lang) {
        Intent fired = new Intent("com.pelviza.volunteer.alarm");
        fired.putExtra("lat", lat);
        fired.putExtra("lang", lang);
        fired.putExtra("evenId", eventId);
        fired.putExtra("eventName", "Ward meeting");
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), fired);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(VolunteerLocation.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(VolunteerLocation.class, started).create().startCommand(0, 1);
    }

    private static int event(String member, String place) throws Exception {
        JSONObject event = new JSONObject().put("name", "Ward meeting").put("eventType", 2)
                .put("eventDate", LocalDate.now().toString()).put("eventTime", "10:00 AM")
                .put("eventEndTime", "11:00 AM").put("locLatLong", place).put("createdBy", 1)
                .put("membersInfo", new JSONArray().put(new JSONObject().put("name", "Sita").put("phoneNumber", member)));
        return new JSONObject(new HttpHelper().postCreateEvent(event.toString())).getJSONObject("response").getInt("id");
    }

    private static String attendance(int eventId) throws Exception {
        return new JSONObject(new HttpHelper().getUserEventAttendances(eventId + "")).getJSONArray("response")
                .getJSONObject(0).getString("status");
    }
}
