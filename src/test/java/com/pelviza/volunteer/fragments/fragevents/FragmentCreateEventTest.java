package com.pelviza.volunteer.fragments.fragevents;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.fragments.PhoneBook;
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
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating an event (FragmentCreateEvent, as the events tabs open it), its organizer picked from
 * the app users of the area (FragmentAppUsers), its members from the phone book (FragmentConatctsList).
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
        shadowOf(home).clickMenuItem(R.id.action_submit);
        idle();
        assertEquals("Organizers (1)", ((Button) home.findViewById(R.id.btn_event_organizers)).getText().toString());

        home.findViewById(R.id.btn_create_event).performClick();
        waitUntil(() -> created(me, "Booth training") != null);
        JSONObject event = created(me, "Booth training");
        assertEquals("05:30 PM", event.getString("eventTime"));
        assertEquals("9440000201", event.getJSONArray("organizersInfo").getJSONObject(0).getString("phoneNumber"));
    }

    @Test
    public void membersPickedFromThePhoneBook() throws Exception {
        PhoneBook.of("Lakshmi", "+91 98480 12345");
        String me = signIn("9440000202", 31);
        HomeActivity home = open(new FragmentCreateEvent(), null);
        ((EditText) home.findViewById(R.id.edt_event_name)).setText("Door to door");
        ((EditText) home.findViewById(R.id.edt_event_area)).setText("Ward 4");
        ((TextView) home.findViewById(R.id.txt_event_start_time)).setText("09:00 AM");
        ((TextView) home.findViewById(R.id.txt_event_end_time)).setText("11:00 AM");
        home.findViewById(R.id.btn_event_members).performClick();
        idle();
        RecyclerView users = home.findViewById(R.id.rv_app_users);
        waitUntil(() -> users.getAdapter() != null);
        shadowOf(home).clickMenuItem(R.id.action_phone_book);
        idle();
        ListView contacts = home.findViewById(R.id.lv_contacts);
        shadowOf(contacts).populateItems();
        contacts.getChildAt(0).findViewById(R.id.btn_selection).performClick();
        shadowOf(home).clickMenuItem(R.id.action_submit);
        idle();
        shadowOf(home).clickMenuItem(R.id.action_submit);
        idle();
        assertEquals("Members (1)", ((Button) home.findViewById(R.id.btn_event_members)).getText().toString());

        home.findViewById(R.id.btn_create_event).performClick();
        waitUntil(() -> created(me, "Door to door") != null);
        assertEquals("9848012345", created(me, "Door to door").getJSONArray("membersInfo").getJSONObject(0).getString("phoneNumber"));
    }

    private static void pickTime(HomeActivity home, int id, int hour, int minute) {
        home.findViewById(id).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The event of that name in the user's lists, or null. */
    private static JSONObject created(String userId, String eventName) throws Exception {
        JSONObject lists = new JSONObject(new HttpHelper().getAllEventsByUserID(userId));
        for (String name : new String[]{"today", "upcoming"}) {
            JSONArray list = lists.getJSONArray(name);
            for (int i = 0; i < list.length(); i++) {
                if (eventName.equals(list.getJSONObject(i).getString("name"))) return list.getJSONObject(i);
            }
        }
        return null;
    }
}
