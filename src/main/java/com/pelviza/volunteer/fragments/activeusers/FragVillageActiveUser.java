/*
 * Fetches a per-unit report of total and active users for a date range and location given in the
 * fragment arguments, then lists the rows and shows the summed totals and the active percentage.
 * onCreateView reads the arguments and, when the network is available, calls apiCall, which
 * serializes them to JSON and starts the GetActiveUsersList task. The task posts the JSON off the
 * main thread and parses the reply into ActiveListPojo back on the main thread. It passes a
 * non-empty list to setData, which binds the adapter and computes the summary.
 */
package com.pelviza.volunteer.fragments.activeusers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class FragVillageActiveUser extends Fragment implements ActiveListenerClick {

    private static final String TAG = "FragManActiveUsers";
    /**
     * Set to the host activity in onCreateView and later cast to HomeActivity for back navigation,
     * so the host must be that activity.
     */
    private Context mContext;
    private RecyclerView mRvUsers;
    private String mStFromDate, mStToDate, mStDis, mStCon, mStMandal;
    private ProgressBar mProgressBar;
    private TextView mTxtDate, mTxtTotUser, mTxtTotActiveUser, mTxtActiveUserPer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_dist_active_users, container, false);
        mContext = getActivity();

        mProgressBar = view.findViewById(R.id.progress_bar);
        mRvUsers = view.findViewById(R.id.rv_users);
        mTxtTotUser = view.findViewById(R.id.txt_total_users);
        mTxtTotActiveUser = view.findViewById(R.id.txt_total_active_users);
        mTxtActiveUserPer = view.findViewById(R.id.txt_total_active_per);
        mTxtDate = view.findViewById(R.id.txt_date);

        //to show action bar
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        //back button
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        setHasOptionsMenu(true);

        // Without arguments every request field stays null and the header keeps its layout text,
        // but the request is still sent.
        if (getArguments() != null) {
            mStToDate = getArguments().getString("to_date");
            mStFromDate = getArguments().getString("from_date");
            mStDis = getArguments().getString("district");
            mStCon = getArguments().getString("con");
            mStMandal = getArguments().getString("mandal");

            mTxtDate.setText(mStMandal + " Report" + " " + mStFromDate + " To " + mStToDate);
        }
        // Without connectivity no request is made, so the list and totals keep their layout
        // defaults.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            apiCall();
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    void apiCall() {
        ActiveReqPojo mActiveReqPojo = new ActiveReqPojo();
        mActiveReqPojo.setFromDate(mStFromDate);
        mActiveReqPojo.setToDate(mStToDate);
        mActiveReqPojo.setDistrict(mStDis);
        mActiveReqPojo.setConstituency(mStCon);
        mActiveReqPojo.setMandal(mStMandal);
        mActiveReqPojo.setType(3);

        GetActiveUsersList getActiveUsersList = new GetActiveUsersList();
        // Each call builds a new task instance, because an AsyncTask can be executed only once.
        getActiveUsersList.execute(new Gson().toJson(mActiveReqPojo));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            //handle action bar item clicks here

            case android.R.id.home:
                ((HomeActivity) mContext).onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Totals are parsed from each row's string fields. A non-numeric value makes parseInt throw
     * after the adapter is already set. The exception is caught in onPostExecute, so the rows show
     * but the totals stay unchanged.
     */
    private void setData(List<ActiveUserPojo> modelList) {
        ActiveUsersAdapter adapter = new ActiveUsersAdapter(mContext, modelList, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvUsers.setLayoutManager(mLayoutManager);
        mRvUsers.setItemAnimator(new DefaultItemAnimator());
        mRvUsers.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        int mTotUser = 0;
        int mTotalActiveUser = 0;
        if (modelList != null && modelList.size() != 0) {
            for (ActiveUserPojo pojo : modelList) {
                mTotUser += Integer.parseInt(pojo.getTotal());
                mTotalActiveUser += Integer.parseInt(pojo.getActive());
            }
        }
        mTxtTotUser.setText("" + mTotUser);
        mTxtTotActiveUser.setText("" + mTotalActiveUser);
        // The zero check avoids a division by zero. For example, 50 active out of 200 total gives
        // 50 * 100 / 200 = 25, which the two-decimal format shows as 25.00.
        float activeUserPer = mTotUser > 0 ? mTotalActiveUser * 100.0F / mTotUser : 0F;
        mTxtActiveUserPer.setText(String.format("%.2f", activeUserPer));
    }

    /**
     * An inner, non-static task, so it holds this fragment and calls its progress and setData
     * methods directly.
     */
    public class GetActiveUsersList extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread; onPostExecute ignores a null result.
            return new HttpHelper().getActiveUserPer(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideProgressBar();
            // The bar is hidden first, so it disappears even when the response is null, empty or
            // unparseable. In those cases the previous list and totals stay as they were.
            if (s != null) {
                try {
                    ActiveListPojo model = new Gson().fromJson(s, ActiveListPojo.class);
                    if (model != null) {
                        if (model.getActiveUsers() != null && model.getActiveUsers().size() != 0) {
                            setData(model.getActiveUsers());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void clickOnActiveItem(ActiveUserPojo mActiveUserPojo) {

    }


    /**
     * The null checks skip the update when the bar was not found in the layout or has not been
     * bound yet.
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
}
