/*
 * Shows the user's events in three swipeable tabs (today, upcoming and completed), loads them from
 * the server in a background task, and sets a daily alarm for each of today's events. onCreateView
 * reads the stored role and user id, builds the tabs over a placeholder adapter and starts
 * GetEventsTask. The task's result replaces the pager adapter with the three parsed lists and
 * calls createAlarm once for each event in today's list. The same load runs again whenever the
 * fragment is shown after being hidden, and through callApi. The create button and the action bar
 * items open other fragments on top of this one by hiding it, not removing it.
 */
package com.pelviza.volunteer.fragments.fragevents;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.EventsTapAdapter;
import com.pelviza.volunteer.data.feedsdata.events.CreateEvent;
import com.pelviza.volunteer.data.feedsdata.events.EventResponses;
import com.pelviza.volunteer.fragments.FragmentHomeList;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.receivers.AlarmReceiver;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;

public class FragmentEventsTabs extends Fragment {

    private ViewPager viewPager;
    private String userId;
    private int userRole;
    private Context mContext;
    private ImageView imgCreateEvent;
    /**
     * Index of the tab the user last selected. onPostExecute uses it to move the pager back to
     * that tab once the adapter has been replaced, so a reload does not leave the user on the
     * first tab.
     */
    private int position;
    /**
     * Keys for the extras that createAlarm puts on the intent it sends to AlarmReceiver.
     */
    public static final String EVENT_ID = "evenId";
    public static final String EVENT_NAME = "eventName";
    public static final String LAT = "lat";
    public static final String LANG = "lang";

    private VolunteerPrefernces mVolunteerPrefernces;
    private ProgressBar mProgressBar;

    /**
     * Adapter built from the latest server response. It is replaced on every reload.
     */
    private EventsTapAdapter eventsTapAdapter;
    private static final String TAG = "FragmentEventsTabs";
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_events_tabs, container, false);
        mContext = getActivity();
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        // The role decides in onPrepareOptionsMenu whether the create item is added to the menu.
        userRole = mVolunteerPrefernces.getUserRole();
        userId = mVolunteerPrefernces.getUserId();
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        TabLayout tabLayout = (TabLayout)rootView.findViewById(R.id.tab_events_layout);
        viewPager = (ViewPager)rootView.findViewById(R.id.events_pager);
        imgCreateEvent = (ImageView)rootView.findViewById(R.id.img_create_event);

        final Resources res = getActivity().getResources();

        tabLayout.addTab(tabLayout.newTab().setText(res.getString(R.string.event_today)).setTag(res.getString(R.string.event_today)));
        tabLayout.addTab(tabLayout.newTab().setText(res.getString(R.string.event_upcoming)).setTag(res.getString(R.string.event_upcoming)));
        tabLayout.addTab(tabLayout.newTab().setText(res.getString(R.string.event_complted)).setTag(res.getString(R.string.event_complted)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Placeholder adapter with null lists, so the pager has as many pages as tabs before any
        // data arrives. onPostExecute swaps it for one that holds the parsed lists.
        EventsTapAdapter adapter = new EventsTapAdapter(getChildFragmentManager(),
                tabLayout.getTabCount(),null,null,null);
        viewPager.setAdapter(adapter);
        // Swiping the pager moves the tab indicator, and the tab listener below does the reverse.
        // Together they keep the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stored so the selected tab survives the adapter swap in onPostExecute.
                position = tab.getPosition();
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Another screen may have hidden the action bar, so it is shown again here. Its home icon
        // becomes the list button that onOptionsItemSelected handles.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.stop_list_icon);
        // Without this call, onPrepareOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        setHasOptionsMenu(true);
        imgCreateEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentCreateEvent fragmentTwo = new FragmentCreateEvent();
                // The create screen is added over this fragment, and this one is hidden rather
                // than removed, so its views and state are kept. The back stack entry lets Back
                // undo the transaction, which shows this fragment again and triggers a reload in
                // onHiddenChanged. commitAllowingStateLoss lets the commit go through even after
                // the activity has saved its state.
                FragmentTransaction mTransaction = getFragmentManager().beginTransaction();
                mTransaction.add(R.id.fragment, fragmentTwo,getString(R.string.create_event));
                mTransaction.hide(FragmentEventsTabs.this);
                mTransaction.addToBackStack(null);
                mTransaction.commitAllowingStateLoss();
            }
        });
        // First load, keyed by the stored user id.
        new GetEventsTask().execute(userId);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        FragmentManager fragmentManager;
        FragmentTransaction fragmentTransaction;
        fragmentManager = getActivity().getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // Both items stack a new fragment over this hidden one, the same way the create button
        // does. Any other item does nothing here and falls through to the superclass.
        switch (id) {
            case R.id.action_create:
                fragmentTransaction.add(R.id.fragment, new FragmentCreateEvent(),getString(R.string.create_event));
                fragmentTransaction.hide(FragmentEventsTabs.this);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case android.R.id.home:
                fragmentTransaction.add(R.id.fragment, new FragmentHomeList(), getString(R.string.fragment_home_list));
                fragmentTransaction.hide(FragmentEventsTabs.this);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Roles 0 and 6 get no create item. The findItem check stops the menu from being inflated
        // a second time, and so adding a duplicate item, each time the menu is prepared.
        if(userRole!=0) {
            if ( userRole!=6 && menu.findItem(R.id.action_create) == null)
                getActivity().getMenuInflater().inflate(R.menu.create_menu, menu);
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * showing progressbar
     */
    private void progressBarShow() {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * hiding progressbar
     */
    private void progressBarHide() {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
    }


    /**
     * Takes the user id as its only parameter, fetches the raw JSON on a background thread, and
     * parses it on the UI thread into the three tab lists.
     */
    public class GetEventsTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            progressBarShow();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String[] params) {
            HttpHelper httpHelper = new HttpHelper();
            return httpHelper.getAllEventsByUserID(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            progressBarHide();
            super.onPostExecute(s);
            Log.d(TAG,"s "+s);
            // On a null response the progress bar is hidden and nothing else changes, so the
            // earlier adapter stays in place.
            if (s != null) {
                List<CreateEvent> todayList, upcomingList, pastList;
                EventResponses eventResponses;
                Gson gson = new Gson();
                eventResponses = gson.fromJson(s, EventResponses.class);
                if (eventResponses != null) {
                    // The fragment may have been detached while the request ran. Both the child
                    // fragment manager and createAlarm need the activity.
                    if (getActivity() != null) {
                        // Three pages, matching the three tabs added in onCreateView.
                        eventsTapAdapter = new EventsTapAdapter(getChildFragmentManager(), 3, eventResponses.getToday(), eventResponses.getUpcoming(), eventResponses.getCompleted());
                        viewPager.setAdapter(eventsTapAdapter);
                        todayList =  eventResponses.getToday();
                        // Alarms are set only for events in today's list.
                        if(todayList!=null && todayList.size()!=0){
                            for(int i=0;i<todayList.size();i++){
                                CreateEvent event = todayList.get(i);
                                int id = event.getId();
                                String name = event.getName();
                                String latLong = event.getLocLatLong();
                                String startTime =  event.getEventTime();
                                // If the time or location is missing, these zeros are used. With
                                // no parsable time the alarm is asked for 00:00, which createAlarm
                                // then moves to the next day.
                                double latitude = 0;
                                double longitude = 0;
                                int hours =0;int min = 0;
                                // convert 12-hour time to 24-hour
                                if(startTime!=null && startTime.contains(":")){
                                    String[] times = startTime.split(":");
                                    hours = Integer.parseInt(times[0]);
                                    if(startTime.contains("PM")){
                                        if(hours!=12)
                                            hours +=12;
                                        min = Integer.parseInt(times[1].replace(" PM",""));
                                    }else{
                                        if(startTime.contains("AM") && hours==12)
                                            hours = 0;
                                        min = Integer.parseInt(times[1].replace(" AM",""));
                                    }
                                }
                                // Example: "12.97,77.59" gives latitude 12.97 and longitude 77.59.
                                // Only the first two comma-separated parts are read.
                                if(latLong!=null && latLong.contains(",")){
                                    String[] latLang = latLong.split(",");
                                    latitude = Double.parseDouble(latLang[0]);
                                    longitude = Double.parseDouble(latLang[1]);
                                }
                                Log.d(TAG," ebents tab hour "+hours+" mintue "+min+" latlang "+latitude+" lang "+longitude +" "+id);
                                // Each event id is used as its alarm's request code, so a reload
                                // replaces that event's alarm instead of adding another one.
                                createAlarm(hours,min,latitude,longitude,id,name);
                            }
                        }
                        eventsTapAdapter.notifyDataSetChanged();
                        // Restores the tab chosen before the reload, with an animated scroll.
                        if(position!=0) {
                            viewPager.setCurrentItem(position, true);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, for example after a fragment stacked on
        // top is popped, the title is reset and the list reloaded.
        if(!hidden){
            ((HomeActivity) mContext).setActionBarTitle(getString(R.string.events));
            if (getActivity() != null)
                new GetEventsTask().execute(userId);
        }
    }

    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.events));
        super.onResume();
    }

    /**
     * Schedules a repeating wake-up broadcast to AlarmReceiver each day at hour:minut, starting on
     * the device's current date, or the next day once that time has passed today, carrying the
     * event id, name and coordinates.
     */
    public void createAlarm(int hour,int minut, double lat,double lang,int eventId,String eventName){
        AlarmManager alarmManager = (AlarmManager)getActivity().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getActivity(), AlarmReceiver.class);
        intent.putExtra(LAT,lat);
        intent.putExtra(LANG,lang);
        intent.putExtra(EVENT_ID,eventId);
        intent.putExtra(EVENT_NAME,eventName);
        intent.setAction("com.pelviza.volunteer.alarm");
        // The event id as request code gives each event its own alarm (extras do not count toward
        // an intent's identity).
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), eventId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        // Only the hour and minute are replaced, so the date, seconds and milliseconds still come
        // from now. Example: at 10:00, an hour of 9 gives 09:00 today, which is already past, so
        // the alarm is set for 09:00 tomorrow.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minut);
        // A time already past today would fire at once, on every reload; the first firing is then
        // tomorrow's.
        if (calendar.getTimeInMillis() < now)
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        // An inexact repeating alarm lets the system shift each delivery somewhat. The daily
        // interval repeats it at about the same time every day.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        Log.d(TAG," alarm created ");
    }

    /**
     * Reloads the events list
     */

    public  void callApi(){
        // Skips the load when the fragment is not attached, since the task needs the activity when
        // it finishes.
        if (getActivity() != null)
            new GetEventsTask().execute(userId);
    }
}
