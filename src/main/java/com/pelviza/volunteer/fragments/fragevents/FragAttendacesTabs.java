/*
 * Shows an event's attendance records in a two-tab pager, with members who did not attend on the
 * first tab and members who attended on the second. onCreateView builds both tabs with a zero
 * count and an adapter with null lists, then starts GetAttendance when arguments carry an eventId.
 * GetAttendance fetches the JSON, parses it with Gson and splits the records by status. It then
 * replaces the pager adapter with the two lists and rewrites the tab labels with their sizes.
 * callApi repeats the fetch and is triggered by FragEventAttendance's update task through its
 * parent fragment. The position field lets a refresh return to the tab the user had open.
 */
package com.pelviza.volunteer.fragments.fragevents;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.adapters.AttendenceTapAdapter;
import com.pelviza.volunteer.data.feedsdata.eventattendance.Attendances;
import com.pelviza.volunteer.data.feedsdata.eventattendance.EventAttendances;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FragAttendacesTabs extends Fragment{

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Index of the last tab the user selected, updated in onTabSelected and read after a refresh
     * to reselect the same page; it stays 0 until a tab is picked.
     */
    private int position;
    private ProgressBar mProgressBar;
    private Context mContext;
    /**
     * Event id read from the "eventId" argument; it stays null when the fragment has no arguments,
     * and callApi then does nothing.
     */
    private String eventId;
    public  View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.event_attendences_tabs,container,false);
        mContext=getActivity();
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_events_attendce_layout);
        viewPager=(ViewPager) view.findViewById(R.id.events_attende_pager);
        Resources res=getActivity().getResources();
        // Tab order matters: index 0 is not-attended and index 1 is attended, which matches the
        // list order given to AttendenceTapAdapter and the indexes used in setValutToTabs.
        tabLayout.addTab(tabLayout.newTab().
                setText(res.getString(R.string.members_not_attended)+" - 0")
                .setTag(res.getString(R.string.members_not_attended)));
        tabLayout.addTab(tabLayout.newTab().
                setText(res.getString(R.string.members_attended)+" - 0")
                .setTag(res.getString(R.string.members_attended)));


        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Without arguments there is no event to load, so nothing is fetched, the tabs keep their
        // "- 0" labels and the spinner is hidden.
        if (getArguments()!=null){
             eventId=getArguments().getString("eventId");
            new GetAttendance().execute(eventId);
        }else {
            hideProgressBar();
        }
        // This first adapter has null lists and acts only as a placeholder; onPostExecute swaps in
        // a new adapter once the data arrives.
        final  AttendenceTapAdapter adapter=new AttendenceTapAdapter(getChildFragmentManager(),
                tabLayout.getTabCount(),
                null,
                null,
                eventId);
        viewPager.setAdapter(adapter);
        // Together with the tab listener below, this keeps swipes and tab taps in sync in both
        // directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                position=tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }

    public void showProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * hide progress bar
     */
    public void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Refetches only when the network check passes and an eventId was already set in onCreateView;
     * without a connection it shows a toast and leaves the current tabs unchanged.
     */
    public void callApi(){
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            if(eventId!=null) {
                eventId = getArguments().getString("eventId");
                new GetAttendance().execute(eventId);
            }
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Runs the attendance request off the main thread; params[0] is the event id, and a
     * ProgressDialog tied to mContext covers the request.
     */
    public class GetAttendance extends AsyncTask<String,Void,String> {

        ProgressDialog mProgressDialog;
        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return new HttpHelper().getUserEventAttendances(params[0]);
        }


        @Override
        protected void onPostExecute(String s) {
            // The dialog is dismissed whenever it is showing and its activity is not finishing.
            if(mProgressDialog!=null && mProgressDialog.isShowing()
                    && !((Activity) mContext).isFinishing()){
                mProgressDialog.dismiss();
            }
            // A null response leaves the existing adapter and tab counts as they are.
            if(s!=null){
                EventAttendances eventAttendancesRsp= new Gson().fromJson(s,EventAttendances.class);
                List<Attendances> listNotAttend=new ArrayList<>();
                List<Attendances> listAttend=new ArrayList<>();
                // When parsing yields null or the response list is empty, both lists stay empty,
                // so the adapter is still replaced and both tabs show 0.
                if (eventAttendancesRsp!=null){
                    if(eventAttendancesRsp.getResponse()!=null && eventAttendancesRsp.getResponse().size()!=0) {
                        List<Attendances> attendancesList = eventAttendancesRsp.getResponse();
                        if (attendancesList!=null) {
                            for (Attendances atndMember : attendancesList) {
                                String atndStatus = atndMember.getStatus();
                                // The status check ignores case, and every other value, including
                                // null, counts as not attended; for statuses "attended", "Absent"
                                // and null this gives 1 attended and 2 not attended.
                                if (atndStatus!=null && atndStatus.equalsIgnoreCase("Attended")) {
                                    listAttend.add(atndMember);
                                } else {
                                    listNotAttend.add(atndMember);
                                }

                            }
                        }

                    }
                }
                // Skips the view update when the fragment is no longer attached to an activity by
                // the time the request finishes.
                if(getActivity()!=null) {
                    AttendenceTapAdapter adapter = new AttendenceTapAdapter(getChildFragmentManager(),
                            2,
                            listNotAttend,
                            listAttend,
                            eventId);
                    viewPager.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                    if (tabLayout != null) {
                        setValutToTabs(listNotAttend.size(), listAttend.size());
                    }
                    // Page 0 is the pager's default after a new adapter, so only a nonzero saved
                    // position needs to be restored.
                    if (position!= 0) {
                        viewPager.setCurrentItem(position,true);
                    }
                }
            }
        }
    }

    /**
     * Writes the counts into the tab labels by index; for counts 3 and 5 the first tab reads "<not
     * attended label> - 3" and the second "<attended label> - 5".
     */
    private void setValutToTabs(int notAttendedCount, int attendedCount) {
        if(tabLayout!=null) {
            String valueOne=getResources().getString(R.string.members_attended);
            String valueTwo=getResources().getString(R.string.members_not_attended);
            tabLayout.getTabAt(0).setText(valueTwo + " - " + (notAttendedCount));
            tabLayout.getTabAt(1).setText(valueOne + " - " + (attendedCount));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
    }
}
