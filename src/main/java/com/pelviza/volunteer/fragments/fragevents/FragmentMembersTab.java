/*
 * Shows an event's members in accepted, rejected and pending tabs, with each tab title ending in a
 * count. The starting counts and the event id come from the fragment arguments, and the id starts
 * GetMembersTask. The task's parsed lists go to setData, which retitles the tabs with the list
 * sizes and replaces the pager adapter. Without arguments no request is made, and the tabs keep
 * zero counts over the placeholder adapter. The task's progress dialog is dismissed in
 * onDestroyView if it is still showing.
 */
package com.pelviza.volunteer.fragments.fragevents;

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

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.adapters.MembersTabAdapter;
import com.pelviza.volunteer.data.feedsdata.infodata.Info;
import com.pelviza.volunteer.data.feedsdata.infodata.MembersData;
import com.pelviza.volunteer.data.feedsdata.usernumber.UserNumberDetails;
import com.pelviza.volunteer.network.HttpHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

public class FragmentMembersTab extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Context mContext;
    /**
     * Counts shown in the tab titles until the server replies. They stay 0 when the arguments
     * leave them out.
     */
    private int acceptedCount = 0;
    private int rejectedCount = 0;
    private int pendingCount = 0;
    private List<UserNumberDetails> acceptedList;
    private List<UserNumberDetails> rejctedList;
    private List<UserNumberDetails> pendingList;
    private GetMembersTask mMembersTask;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_members_tabs, container, false);
        mContext = getActivity();
        acceptedList = new ArrayList<>();
        rejctedList = new ArrayList<>();
        pendingList = new ArrayList<>();
        if(getArguments()!=null){
            acceptedCount = getArguments().getInt("acceptedCount",0);
            rejectedCount = getArguments().getInt("rejectedCount",0);
            pendingCount = getArguments().getInt("pendingCount",0);
            String eventId = getArguments().getString("eventId");
            // Kept in a field so onDestroyView can reach its progress dialog. The tab views are
            // only looked up after this call, but onPostExecute runs on the UI thread, so it
            // cannot run before this method returns.
            mMembersTask = new GetMembersTask();
            mMembersTask.execute(eventId);
        }
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_members_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.members_pager);

        final Resources res = getActivity().getResources();

        tabLayout.addTab(tabLayout.newTab().setText(res.getString(R.string.members_accepted)+" - "+acceptedCount).setTag(res.getString(R.string.members_accepted)));
        tabLayout.addTab(tabLayout.newTab().setText(res.getString(R.string.members_rejected)+" - "+rejectedCount).setTag(res.getString(R.string.members_rejected)));
        tabLayout.addTab(tabLayout.newTab().setText(res.getString(R.string.members_pending)+" - "+pendingCount).setTag(res.getString(R.string.members_pending)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);


        // Placeholder adapter with null lists until setData supplies real ones.
        MembersTabAdapter adapter = new MembersTabAdapter(getChildFragmentManager(), tabLayout.getTabCount(),null,null,null);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The dialog belongs to the activity's window. It is dismissed here so it is not left on
        // screen after the fragment's view is gone.
        if (mMembersTask != null && mMembersTask.mProgressDialog != null && mMembersTask.mProgressDialog.isShowing()) {
            mMembersTask.mProgressDialog.dismiss();
        }
        super.onDestroyView();
    }

    public class GetMembersTask extends AsyncTask<String, Void, String> {
        /**
         * Created in onPreExecute on the UI thread and read by both onPostExecute and
         * onDestroyView.
         */
        ProgressDialog mProgressDialog;
        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait....");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String[] params) {
            HttpHelper httpHelper = new HttpHelper();
            return httpHelper.getMembersInfo(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // On a null response the dialog is closed and the tabs keep the counts passed in the
            // arguments.
            if (s != null) {
                // Starting from empty lists means a parse failure or a non-200 status still
                // reaches setData and sets all three tabs to 0.
                List<Info> acceptedCountList = new ArrayList<>(),   rejectedCountList= new ArrayList<>(), pendingCountList= new ArrayList<>();
                MembersData membersData = null;

                Gson gson = new Gson();
                // Malformed JSON is treated the same as no data.
                try {
                    membersData = gson.fromJson(s, MembersData.class);
                } catch (JsonParseException e) {
                    membersData = null;
                }

                if (membersData != null && membersData.getStatus() == 200) {
                    acceptedCountList = membersData.getAccept();
                    rejectedCountList = membersData.getDecline();
                    pendingCountList  = membersData.getPending();
                }
                setData(acceptedCountList,rejectedCountList,pendingCountList);
            }
        }
    }

    public void setData(List<Info> accept,List<Info> decline,List<Info> pending){
        // Skips the update if the fragment has been detached or its tabs were never set up.
        if (getActivity() != null && tabLayout != null) {
            Resources res = getActivity().getResources();
            // Indices 0, 1 and 2 follow the order in which onCreateView added the accepted,
            // rejected and pending tabs.
            tabLayout.getTabAt(0).setText(res.getString(R.string.members_accepted)+" - "+accept.size());
            tabLayout.getTabAt(1).setText(res.getString(R.string.members_rejected)+" - "+decline.size());
            tabLayout.getTabAt(2).setText(res.getString(R.string.members_pending)+" - "+pending.size());
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            // A new adapter carries the fresh lists into the pager. The count of 3 matches the
            // three tabs.
            MembersTabAdapter membersTabAdapter = new MembersTabAdapter(getChildFragmentManager(), 3, accept, decline,pending);
            viewPager.setAdapter(membersTabAdapter);
        }
    }



}
