package com.pelviza.volunteer.fragments.fragevents;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelviza.volunteer.data.feedsdata.events.CreateEvent;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import static com.pelviza.volunteer.fragments.TeamTestSupport.*;

/**
 * What the events tests share: users signed in on this device, events made on the server stand-in
 * and the event as the events lists hand it to FragmentEventDetails.
 */
class EventsTestSupport {

    /** Signs in the registered user with the role; returns the user id. */
    static String signIn(String phone, int role) throws Exception {
        VolunteerPrefernces prefs = new VolunteerPrefernces(RuntimeEnvironment.getApplication());
        prefs.setUserId(user(phone).getString("id"));
        prefs.setUserRoleType(role);
        return prefs.getUserId();
    }

    /** An event the creator made with the members (phone numbers); returns its id. */
    static int event(String creatorId, String name, String date, String time, String... members) throws Exception {
        JSONArray invitees = new JSONArray();
        for (String member : members) invitees.put(new JSONObject().put("name", "Member " + member).put("phoneNumber", member));
        JSONObject event = new JSONObject().put("name", name).put("eventType", 1).put("eventDate", date)
                .put("eventTime", time).put("eventEndTime", "11:59 PM").put("locLatLong", "16.5062,80.648")
                .put("locArea", "Town hall").put("locDist", "GUNTUR").put("createdBy", Integer.parseInt(creatorId))
                .put("membersInfo", invitees);
        return new JSONObject(new HttpHelper().postCreateEvent(event.toString())).getJSONObject("response").getInt("id");
    }

    /** An event the creator made with the organizer and members (phone numbers); returns its id. */
    static int organised(String creatorId, String name, String date, String time, String organizer, String... members) throws Exception {
        JSONArray invitees = new JSONArray();
        for (String member : members) invitees.put(new JSONObject().put("name", "Member " + member).put("phoneNumber", member));
        JSONObject event = new JSONObject().put("name", name).put("eventType", 2).put("eventDate", date)
                .put("eventTime", time).put("locLatLong", "16.5062,80.648").put("createdBy", Integer.parseInt(creatorId))
                .put("organizersInfo", new JSONArray().put(new JSONObject().put("name", "Organizer").put("phoneNumber", organizer)))
                .put("membersInfo", invitees);
        return new JSONObject(new HttpHelper().postCreateEvent(event.toString())).getJSONObject("response").getInt("id");
    }

    /** The event as the signed-in user's events lists give it. */
    static CreateEvent forMe(int eventId, String userId) throws Exception {
        String json = new JSONObject(new HttpHelper().getEventDetailsId(eventId + "", userId)).getJSONObject("response").toString();
        return new Gson().fromJson(json, CreateEvent.class);
    }

    static Bundle opened(CreateEvent event, boolean completed, boolean today) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("eventdata", event);
        bundle.putBoolean("completed", completed);
        bundle.putBoolean("today", today);
        return bundle;
    }

    static JSONObject invitee(int eventId, String phone) throws Exception {
        JSONArray list = new JSONObject(new HttpHelper().getUserEventAttendances(eventId + "")).getJSONArray("response");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("phoneNumber").equals(phone)) return list.getJSONObject(i);
        }
        return null;
    }

    /** The row of any list on the screen whose TextView id shows the text, or null. */
    static View rowOnScreen(View root, int id, String text) {
        if (root instanceof RecyclerView) return row((RecyclerView) root, id, text);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = rowOnScreen(group.getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of the list whose TextView id shows the text, or null. */
    static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.equals(view.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }
}
