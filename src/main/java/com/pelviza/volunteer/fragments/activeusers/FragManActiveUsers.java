/*
 * Shows the active-user report for one constituency within a district, the third level of the
 * drill-down. The dates, "district" and "con" arguments from FragConActiveUsers narrow a type 2
 * request run on a background task through HttpHelper. setData lists the returned rows and sums
 * their totals into the header figures. A row tap forwards all four values, with the row's name
 * added under "mandal", to a new FragVillageActiveUser stacked above this screen.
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

public class FragManActiveUsers extends Fragment implements ActiveListenerClick {

    private static final String TAG = "FragManActiveUsers";
    private Context mContext;
    private RecyclerView mRvUsers;
    private TextView mTxtTotUser, mTxtTotActiveUser, mTxtActiveUserPer, mTxtDate;
    /**
     * These are filters received from the parent screen; mStDis is not shown in the header but is
     * still sent and forwarded.
     */
    private String mStToDate, mStFromDate, mStDis, mStCon;
    private ProgressBar mProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_dist_active_users, container, false);
        // The host activity is used as the context and is cast to HomeActivity on an up press, so
        // it must be the host.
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
        // Arguments are read regardless of connectivity; without them every filter stays null and
        // no header is set.
        if (getArguments() != null) {
            mStToDate = getArguments().getString("to_date");
            mStFromDate = getArguments().getString("from_date");
            mStDis = getArguments().getString("district");
            mStCon = getArguments().getString("con");
            // The header names the constituency, for example "C Report F To T" for constituency C
            // and dates F and T.
            mTxtDate.setText(mStCon + " Report " + mStFromDate + " To " + mStToDate);
        }
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            // execute calls onPreExecute synchronously here, which is why the bar and filters are
            // looked up and read first.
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
        activeReqPojo.setConstituency(mStCon);
        // Both parent filters go into this request, and each deeper screen in the chain adds one
        // more filter and a higher type.
        activeReqPojo.setType(2);
        String mainJson = new Gson().toJson(activeReqPojo);
        new GetActiveUsersList().execute(mainJson);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ((HomeActivity) mContext).onBackPressed();
        }
        // HomeActivity handles the up press as a back press, while super's result is still what
        // gets returned.
        return super.onOptionsItemSelected(item);
    }

    // get data from api call
    public class GetActiveUsersList extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // This runs on the main thread before the worker starts, so the bar is visible during
            // the whole request.
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            HttpHelper httpHelper = new HttpHelper();
            // strings[0] is the request JSON, and a null reply leads to nothing being displayed.
            return httpHelper.getActiveUserPer(strings[0]);
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            // The bar is hidden before any check, so it goes away on every outcome.
            hideProgressBar();
            if (string != null) {
                // A bad count string thrown from setData is caught here too; the adapter is
                // already set by then, so rows appear while the totals keep their old text.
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
        // The adapter is rebuilt per response, and this fragment is the listener that receives row
        // taps.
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
                // Counts come as strings and are summed as int; rows (total 10, active 3) and (22,
                // 5) give 32 and 8.
                allUsers = allUsers + Integer.parseInt(activeUserPojo.getTotal());
                activeUsers = activeUsers + Integer.parseInt(activeUserPojo.getActive());
            }
        }
        mTxtTotUser.setText(allUsers + "");
        mTxtTotActiveUser.setText(activeUsers + "");
        // For example, 8 active of 32 total gives 25.00. If the totals sum to 0, 0.00 is
        // displayed. The decimal separator follows the default
        // locale.
        mTxtActiveUserPer.setText(String.format("%.2f", allUsers == 0 ? 0.0f : (activeUsers * 100.0f) / allUsers));


    }

    /**
     * This guards against being called before the bar is looked up in onCreateView.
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

    // open the village level report for the clicked item
    @Override
    public void clickOnActiveItem(ActiveUserPojo activeUserPojo) {
        // Connectivity is checked at tap time because the next screen fetches on creation;
        // offline, only a toast appears.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            FragVillageActiveUser fragVillageActiveUser = new FragVillageActiveUser();
            Bundle bundle = new Bundle();
            bundle.putString("from_date", mStFromDate);
            bundle.putString("to_date", mStToDate);
            bundle.putString("district", mStDis);
            bundle.putString("con", mStCon);
            // The row name becomes the next level's filter, alongside the unchanged dates,
            // district and constituency.
            bundle.putString("mandal", activeUserPojo.getName());
            FragmentTransaction t = getFragmentManager().beginTransaction();
            // Add plus hide keeps this fragment and its loaded rows in place underneath instead of
            // replacing them.
            t.add(R.id.fragment, fragVillageActiveUser, getString(R.string.task_list));
            // Arguments are attached before the pending transaction runs, so the new fragment has
            // them when it is created.
            fragVillageActiveUser.setArguments(bundle);
            t.hide(this);
            t.addToBackStack(null);
            // The commit is allowed even after the activity has saved its state, at the risk of
            // the transaction being lost if that state is restored.
            t.commitAllowingStateLoss();
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
