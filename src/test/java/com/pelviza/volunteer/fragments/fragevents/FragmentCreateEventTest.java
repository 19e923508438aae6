package com.pelviza.volunteer.fragments.fragevents;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.pelviza.volunteer.fragments.TeamTestSupport.*;
import static com.pelviza.volunteer.fragments.fragevents.EventsTestSupport.*;
import static org.junit.Assert.assertEquals;

/**
 * Creating an event (FragmentCreateEvent, as the events tabs open it), its organizer picked from
 * the app users of the area (FragmentAppUsers).
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentCreateEventTest {

    @Test
    public void createdWithAnOrganizerFromTheAppUsers() throws Exception {
        String me = signIn("9440000202", 31);
        HomeActivity home = open(new FragmentCreateEvent(), null);
        ((EditText) home.findViewById(R.id.edt_event_name)).setText("Booth training");
        home.findViewById(R.id.btn_create_event).performClick();
        assertEquals(home.getString(R.string.event_fields_needed), ShadowToast.getTextOfLatestToast());

        ((EditText) home.findViewById(R.id.edt_event_area)).setText("Mangalagiri office");
        pickTime(home, R.id.txt_event_start_time, 17, 30);
        pickTime(home, R.id.txt_event_end_time, 19, 0);
        assertEquals("05:30 PM", text(home.findViewById(R.id.btn_create_event).getRootView(), R.id.txt_event_start_time));

        home.findViewById(R.id.btn_event_organizers).performClick();
        idle();
        RecyclerView users = home.findViewById(R.id.rv_app_users);
        waitUntil(() -> row(users, R.id.txt_selction_name, "Guntur District Coordinator") != null);
        row(users, R.id.txt_selction_name, "Guntur District Coordinator").findViewById(R.id.btn_selection).performClick();
        org.robolectric.Shadows.shadowOf(home).clickMenuItem(R.id.action_submit);
        idle();
        assertEquals("Organizers (1)", ((Button) home.findViewById(R.id.btn_event_organizers)).getText().toString());

        home.findViewById(R.id.btn_create_event).performClick();
        waitUntil(() -> created(me) != null);
        JSONObject event = created(me);
        assertEquals("05:30 PM", event.getString("eventTime"));
        assertEquals("9440000201", event.getJSONArray("organizersInfo").getJSONObject(0).getString("phoneNumber"));
    }

    private static void pickTime(HomeActivity home, int id, int hour, int minute) {
        home.findViewById(id).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The event named "Booth training" in the user's lists, or null. */
    private static JSONObject created(String userId) throws Exception {
        JSONObject lists = new JSONObject(new HttpHelper().getAllEventsByUserID(userId));
        for (String name : new String[]{"today", "upcoming"}) {
            JSONArray list = lists.getJSONArray(name);
            for (int i = 0; i < list.length(); i++) {
                if ("Booth training".equals(list.getJSONObject(i).getString("name"))) return list.getJSONObject(i);
            }
        }
        return null;
    }
}
