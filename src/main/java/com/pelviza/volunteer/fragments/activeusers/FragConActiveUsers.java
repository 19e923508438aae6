/*
 * Shows one district's active-user report. The date range and district come from the fragment
 * arguments and go out as a JSON filter through HttpHelper on a background task. The returned rows
 * fill the list with summed totals and an active percentage. The three argument strings are shared
 * by the header, the request and the drill-down, so they must be read before apiCall runs. A row
 * tap comes back to clickOnActiveItem, which stacks FragManActiveUsers over this screen with the
 * same dates and district plus the row's name under "con".
 */
package com.pelviza.volunteer.fragments.activeusers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.List;

public class FragConActiveUsers extends Fragment implements ActiveListenerClick {

    private static final String TAG = "FragConActiveUsers";
    private Context mContext;
    private RecyclerView mRvUsers;
    private TextView mTxtTotUser, mTxtTotActiveUser, mTxtActiveUserPer, mTxtDate;
    /**
     * These stay null when no arguments are given, and the header then shows the word null in
     * their place.
     */
    private String mStToDate, mStFromDate, mStDis;
    private ProgressBar mProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_dist_active_users, container, false);
        // The host activity doubles as the context, and the up-arrow handling casts it to
        // HomeActivity, so this fragment must be hosted there.
        mContext = getActivity();
        mProgressBar = view.findViewById(R.id.progress_bar);
        mRvUsers = view.findViewById(R.id.rv_users);
        mTxtTotUser = view.findViewById(R.id.txt_total_users);
        mTxtTotActiveUser = view.findViewById(R.id.txt_total_active_users);
        mTxtActiveUserPer = view.findViewById(R.id.txt_total_active_per);
        mTxtDate = view.findViewById(R.id.txt_date);

        // action bar
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        setHasOptionsMenu(true);
        // Arguments are read before the network check, so the header is filled even when offline.
        if (getArguments() != null) {
            mStToDate = getArguments().getString("to_date");
            mStFromDate = getArguments().getString("from_date");
            mStDis = getArguments().getString("district");
            mTxtDate.setText(mStDis + " Report " + mStFromDate + " To " + mStToDate);
        }
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            // execute runs onPreExecute on this thread before returning, so the progress bar and
            // the filter fields must already be set.
            apiCall();
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    // get data from api call
    void apiCall() {
        ActiveReqPojo activeReqPojo = new ActiveReqPojo();
        activeReqPojo.setFromDate(mStFromDate);
        activeReqPojo.setToDate(mStToDate);
        activeReqPojo.setDistrict(mStDis);
        // Type 1 goes with a district filter; the statewide screen sends 0 with dates only, and
        // the constituency screen sends 2 with both filters.
        activeReqPojo.setType(1);
        String mainJson = new Gson().toJson(activeReqPojo);
        new GetActiveUsersList().execute(mainJson);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Back handling is left to HomeActivity, and the call still falls through to super, so the
        // item is not reported as consumed here.
        if (item.getItemId() == android.R.id.home) {
            ((HomeActivity) mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    // get data from api call
    public class GetActiveUsersList extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            HttpHelper httpHelper = new HttpHelper();
            // This runs on a worker thread with the JSON built in apiCall, and a null result
            // counts as no data.
            return httpHelper.getActiveUserPer(strings[0]);
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            hideProgressBar();
            if (string != null) {
                // The catch also covers setData. A non-numeric total or active value lands here
                // after the adapter is already set, so the rows show while the totals keep their
                // earlier text.
                try {
                    ActiveListPojo activeListPojo = new Gson().fromJson(string, ActiveListPojo.class);
                    if (activeListPojo != null && activeListPojo.getActiveUsers() != null
                            && activeListPojo.getActiveUsers().size() != 0) {
                        setData(activeListPojo.getActiveUsers());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // set data to adapter
    private void setData(List<ActiveUserPojo> activeUserPojos) {
        // A fresh adapter and layout manager are made for each response, with this fragment as the
        // row-click listener.
        ActiveUsersAdapter activeUsersAdapter = new ActiveUsersAdapter(mContext, activeUserPojos, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvUsers.setLayoutManager(layoutManager);
        mRvUsers.setItemAnimator(new DefaultItemAnimator());
        mRvUsers.setAdapter(activeUsersAdapter);
        activeUsersAdapter.notifyDataSetChanged();

        int allUsers = 0;
        int activeUsers = 0;
        if (activeUserPojos != null && activeUserPojos.size() != 0) {
            for (ActiveUserPojo activeUserPojo : activeUserPojos) {
                // Counts arrive as strings and are summed as int; rows with totals 50 and 70 and
                // actives 20 and 25 give 120 and 45.
                allUsers = allUsers + Integer.parseInt(activeUserPojo.getTotal());
                activeUsers = activeUsers + Integer.parseInt(activeUserPojo.getActive());
            }
        }
        mTxtTotUser.setText(allUsers + "");
        mTxtTotActiveUser.setText(activeUsers + "");
        // This uses float division. For example, 45 active of 120 total gives 37.50. If all totals
        // sum to 0, the text reads 0.00. The format follows the default locale's decimal
        // separator.
        mTxtActiveUserPer.setText(String.format("%.2f", allUsers == 0 ? 0f : (activeUsers * 100.0f) / allUsers));


    }

    /**
     * The null check covers calls made before onCreateView has found the bar.
     */
    public void showProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    // open the mandal level report for the clicked item
    @Override
    public void clickOnActiveItem(ActiveUserPojo activeUserPojo) {
        // Connectivity is checked again at tap time because the next screen fetches as soon as it
        // is created; offline, only a toast appears.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            FragManActiveUsers fragManActiveUsers = new FragManActiveUsers();
            Bundle bundle = new Bundle();
            bundle.putString("from_date", mStFromDate);
            bundle.putString("to_date", mStToDate);
            bundle.putString("district", mStDis);
            bundle.putString("con", activeUserPojo.getName());
            FragmentTransaction t = getFragmentManager().beginTransaction();
            // Adding and hiding, rather than replacing, keeps this fragment's view and loaded list
            // alive underneath, so coming back does not refetch.
            t.add(R.id.fragment, fragManActiveUsers, getString(R.string.task_list));
            fragManActiveUsers.setArguments(bundle);
            t.hide(this);
            t.addToBackStack(null);
            // This permits committing after the activity has saved its state, accepting that the
            // transaction can then be lost.
            t.commitAllowingStateLoss();
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
