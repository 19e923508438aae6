package com.pelviza.volunteer.fragments.fragevents;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.view.ViewConfiguration;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Calendar;

import static com.pelviza.volunteer.fragments.TeamTestSupport.*;
import static com.pelviza.volunteer.fragments.fragevents.EventsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The events list (FragmentEventsTabs) as HomeActivity's bar and the home list's events card open
 * it: the Today, Upcoming and Completed tabs, the daily alarm per today's event, a row opening the
 * details, and deleting an event as the role and time rules allow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class FragmentEventsTabsTest {

    @Test
    public void theTabsListTheEventsSetTodaysAlarmsAndOpenTheDetails() throws Exception {
        String me = signIn(registered("Organiser"), 0);
        int morning = event(me, "Morning rally", LocalDate.now().toString(), "09:15 AM");
        int evening = event(me, "Evening rally", LocalDate.now().toString(), "05:30 PM");
        event(me, "Village walk", LocalDate.now().plusDays(3).toString(), "10:00 AM");
        event(me, "Old meeting", LocalDate.now().minusDays(3).toString(), "10:00 AM");
        HomeActivity home = home();
        home.findViewById(R.id.action_events).performClick();
        assertTrue(current(home) instanceof FragmentEventsTabs);

        waitUntil(() -> row(home.findViewById(R.id.rv_today_events), R.id.txt_event_name, "Evening rally") != null);
        assertTrue(row(home.findViewById(R.id.rv_upcoming_events), R.id.txt_event_name, "Village walk") != null);
        select(home, 2);
        assertTrue(row(home.findViewById(R.id.rv_completed_events), R.id.txt_event_name, "Old meeting") != null);
        assertNull(row(home.findViewById(R.id.rv_today_events), R.id.txt_event_name, "Village walk"));

        alarmAt(home, morning, 9, 15);
        alarmAt(home, evening, 17, 30);

        select(home, 0);
        RecyclerView today = home.findViewById(R.id.rv_today_events);
        View row = row(today, R.id.txt_event_name, "Morning rally");
        long down = SystemClock.uptimeMillis();
        today.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, row.getLeft() + 5, row.getTop() + 5, 0));
        today.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, row.getLeft() + 5, row.getTop() + 5, 0));
        idle();
        assertTrue(current(home) instanceof FragmentEventDetails);
        waitUntil(() -> "Morning rally".equals(text(home.findViewById(R.id.layout_all), R.id.txt_event_det_name)));
    }

    @Test
    public void anEventIsDeletedOnlyAsTheRoleAndTimeRulesAllow() throws Exception {
        String organiser = registered("Organiser"), other = registered("Other");
        String me = signIn(organiser, 0);
        String future = LocalDate.now().plusDays(2).toString();
        int mine = organised(me, "Booth visit", future, "10:00 AM", organiser);
        organised(me, "Midnight camp", LocalDate.now().toString(), "12:00 AM", organiser);
        event(user(other).getString("id"), "Others meet", future, "10:00 AM", organiser);
        HomeActivity home = home();
        shadowOf(home).clickMenuItem(android.R.id.home);
        idle();
        current(home).getView().findViewById(R.id.layout_events).performClick();
        idle();
        assertTrue(current(home) instanceof FragmentEventsTabs);

        waitUntil(() -> row(home.findViewById(R.id.rv_today_events), R.id.txt_event_name, "Midnight camp") != null);
        longPress(home.findViewById(R.id.rv_today_events), "Midnight camp");
        assertEquals(home.getString(R.string.you_cant_delete_time), ShadowToast.getTextOfLatestToast());

        select(home, 1);
        RecyclerView upcoming = home.findViewById(R.id.rv_upcoming_events);
        longPress(upcoming, "Others meet");
        assertEquals(home.getString(R.string.you_not_org), ShadowToast.getTextOfLatestToast());
        longPress(upcoming, "Booth visit");
        home.findViewById(R.id.action_delete).performClick();
        waitUntil(() -> ShadowToast.showedToast("Event deleted"));
        assertEquals(404, new JSONObject(new HttpHelper().getEventDetailsId(mine + "", me)).getInt("Status"));
        waitUntil(() -> row(home.findViewById(R.id.rv_upcoming_events), R.id.txt_event_name, "Booth visit") == null);
        assertTrue(row(home.findViewById(R.id.rv_upcoming_events), R.id.txt_event_name, "Others meet") != null);
        // No event of this user has ended: the Completed tab says so.
        select(home, 2);
        TextView none = home.findViewById(R.id.txt_no_completed_tady);
        assertTrue(none.isShown());
        assertEquals("No completed events", none.getText().toString());
    }

    @Test
    public void aRenamedEventsAlarmCarriesItsNewName() throws Exception {
        String me = signIn(registered("Organiser"), 0);
        String today = LocalDate.now().toString();
        int id = event(me, "Noon rally", today, "12:30 PM");
        HomeActivity home = home();
        home.findViewById(R.id.action_events).performClick();
        waitUntil(() -> row(home.findViewById(R.id.rv_today_events), R.id.txt_event_name, "Noon rally") != null);
        new HttpHelper().postCreateEvent(new JSONObject().put("id", id).put("name", "Noon march")
                .put("eventDate", today).put("createdBy", Integer.parseInt(me)).toString());
        ((FragmentEventsTabs) current(home)).callApi();
        waitUntil(() -> row(home.findViewById(R.id.rv_today_events), R.id.txt_event_name, "Noon march") != null);
        assertEquals("Noon march", alarmAt(home, id, 12, 30).getStringExtra(FragmentEventsTabs.EVENT_NAME));
    }

    @Test
    public void anEventStartedEarlierTodayIsAlarmedFromTomorrowNotAtOnce() throws Exception {
        String me = signIn(registered("Organiser"), 0);
        int id = event(me, "Dawn walk", LocalDate.now().toString(), "12:00 AM");
        long opened = System.currentTimeMillis();
        HomeActivity home = home();
        home.findViewById(R.id.action_events).performClick();
        waitUntil(() -> row(home.findViewById(R.id.rv_today_events), R.id.txt_event_name, "Dawn walk") != null);
        alarmAt(home, id, 0, 0);
        assertTrue(shadowOf(home.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().getTriggerAtMs() >= opened);
    }

    private static HomeActivity home() {
        Robolectric.setupContentProvider(RegisterationProvider.class, RegisterationProvider.AUTHORITY);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    private static void select(HomeActivity home, int tab) {
        ((TabLayout) home.findViewById(R.id.tab_events_layout)).getTabAt(tab).select();
        idle();
    }

    /** The daily alarm set for the event, at hour:minute (today, or tomorrow once past) with the event's place. */
    private static Intent alarmAt(HomeActivity home, int eventId, int hour, int minute) {
        ShadowAlarmManager alarms = shadowOf(home.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getIntExtra("evenId", 0) != eventId) continue;
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(hour * 60 + minute, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            assertEquals("com.pelviza.volunteer.alarm", intent.getAction());
            assertEquals(16.5062, intent.getDoubleExtra("lat", 0), 1e-9);
            assertEquals(80.648, intent.getDoubleExtra("lang", 0), 1e-9);
            return intent;
        }
        throw new AssertionError("no alarm for event " + eventId);
    }

    /** Holds a finger on the list's row named name until the long press fires. */
    private static void longPress(RecyclerView list, String name) {
        View row = row(list, R.id.txt_event_name, name);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, row.getLeft() + 5, row.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, row.getLeft() + 5, row.getTop() + 5, 0));
        idle();
    }
}
