/*
 * Handles the Accept and Decline buttons of an event notification. Accept runs only when the
 * network is reachable: it fetches the event's details in the background to add an entry to the
 * device calendar, sends the Accept join status, and cancels notification id 0. Decline sends the
 * Decline status and cancels the notification without any connectivity check. The user id comes
 * from preferences and the event id from the "eventId" extra.
 */
package com.pelviza.volunteer.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.pelviza.volunteer.data.feedsdata.events.CreateEvent;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.tasks.UpdateEventJoinStatusTask;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActionReceiver extends
        BroadcastReceiver {
    private final static String TAG = "NotificationReceiver";
    private VolunteerPrefernces mVolunteerPrefernces;
    /**
     * Kept in a field because the background task's result handler runs after onReceive returns
     * and still needs a context to write the calendar entry.
     */
    private Context mContext;
    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        String action = intent.getAction();
        String userId = mVolunteerPrefernces.getUserId();
        Log.d(TAG," action " +action);
        String msgId = intent.getStringExtra("messageid");
        String eventId = intent.getStringExtra("eventId");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Actions match case-insensitively, and a null action matches neither branch, so nothing
        // happens.
        if (action !=null && action.equalsIgnoreCase("Accept")) {
            Log.d(TAG, " action confirm");
            if(VolunteerUtils.checkForNetworkConnectivity(mContext)){
                new AddEventToCalendar().execute(eventId,userId);
                new UpdateEventJoinStatusTask().execute(userId,eventId,"Accept");
                // When offline, none of these steps run and the notification stays visible, so the
                // user can tap Accept again later.
                notificationManager.cancel(0);
            }

        }
        if (action !=null && action.equalsIgnoreCase("Decline")) {
            Log.d(TAG, " action dismiss");
            new UpdateEventJoinStatusTask().execute(userId,eventId,"Decline");
            notificationManager.cancel(0);
        }

    }

    /**
     * Fetches the event by id for the user, then on the main thread turns the JSON reply into a
     * calendar entry. A null reply, a Status other than 200, a response that maps to null, or any
     * JSON error adds nothing.
     */
    private class AddEventToCalendar extends AsyncTask<String,Void,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpHelper httphlper = new HttpHelper();
            // The argument order matches the execute call in onReceive: params[0] is the event id
            // and params[1] is the user id.
            return  httphlper.getEventDetailsId(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            JSONObject jsonObject = null;
            CreateEvent mCreateEvent = null;
            if(result!=null){
                try {
                    jsonObject = new JSONObject(result);
                    // Only a reply whose top-level "Status" is 200 has its "response" object
                    // mapped onto CreateEvent through Gson.
                    if(jsonObject.getInt("Status") ==200){
                        Gson gson = new Gson();
                        mCreateEvent = gson.fromJson(jsonObject.getJSONObject("response").toString(), CreateEvent.class);
                        if(mCreateEvent!=null){

                            String title = mCreateEvent.getName();
                            // Start and end share the event date and differ only in time, so an
                            // event that crosses midnight gets an end before its start.
                            String startDateStr = mCreateEvent.getEventDate() + " "+mCreateEvent.getEventTime();
                            String endDateStr = mCreateEvent.getEventDate() + " "+mCreateEvent.getEventEndTime();
                            // The description is the event text followed by its area after a
                            // single space. The location is passed as the raw lat-long string.
                            String descrption = mCreateEvent.getDescription()+" "+mCreateEvent.getLocArea();
                            String location = mCreateEvent.getLocLatLong();
                            VolunteerUtils.addEvent(mContext,title,startDateStr,endDateStr,descrption,location);

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }



    }



}
