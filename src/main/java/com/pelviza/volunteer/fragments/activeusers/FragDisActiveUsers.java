/*
 * Shows the statewide active-user report at the top of a drill-down: its rows lead to
 * FragConActiveUsers, whose rows lead to FragManActiveUsers. onCreateView reads the date range,
 * sets the header and starts a background request that posts a type 0 JSON filter holding only the
 * dates to HttpHelper. onPostExecute hands the parsed rows to setData, which fills the list and
 * the summed totals. A row tap passes the same dates and the row's name as "district" to the next
 * screen.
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

public class FragDisActiveUsers extends Fragment implements ActiveListenerClick {

    private static final String TAG = "FragDisActiveUsers";
    private Context mContext;
    private RecyclerView mRvUsers;
    private TextView mTxtTotUser, mTxtTotActiveUser, mTxtActiveUserPer, mTxtDate;
    /**
     * Only dates are kept, because no place filter applies at this level.
     */
    private String mStToDate, mStFromDate;
    private ProgressBar mProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_dist_active_users, container, false);
        // The host activity serves as the context, and the up-arrow handling casts it to
        // HomeActivity, so it must be the host.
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

        // Unlike the lower screens, arguments and the header are set only when online; offline,
        // the header keeps its layout text and no request is made.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            if (getArguments() != null) {
                mStToDate = getArguments().getString("to_date");
                mStFromDate = getArguments().getString("from_date");
            }
            // With no arguments this reads "Andhra Pradesh Report null To null", since null
            // strings concatenate as "null".
            mTxtDate.setText("Andhra Pradesh Report " + mStFromDate + " To " + mStToDate);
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
        // No district is set, so the request carries only the dates and type 0.
        activeReqPojo.setType(0);
        String mainJson = new Gson().toJson(activeReqPojo);
        new GetActiveUsersList().execute(mainJson);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ((HomeActivity) mContext).onBackPressed();
        }
        // The home press goes to HomeActivity's back handling, yet super's result is still
        // returned.
        return super.onOptionsItemSelected(item);
    }

    // get data from api call
    public class GetActiveUsersList extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // This runs on the main thread before the request, so the bar shows for the whole
            // call.
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            HttpHelper httpHelper = new HttpHelper();
            // strings[0] is the JSON from apiCall, and a null return means nothing is displayed.
            return httpHelper.getActiveUserPer(strings[0]);
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            // The bar is hidden first, so it disappears on null, empty or unparsable responses
            // alike.
            hideProgressBar();
            if (string != null) {
                // A parse failure in setData is also caught here, after the adapter is set,
                // leaving rows visible and the totals unchanged.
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
        // Each response gets a new adapter, and passing this fragment routes row taps to
        // clickOnActiveItem.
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
                // Values are parsed from strings and summed as int; rows (total 500, active 100)
                // and (700, 200) give 1200 and 300.
                allUsers = allUsers + Integer.parseInt(activeUserPojo.getTotal());
                activeUsers = activeUsers + Integer.parseInt(activeUserPojo.getActive());
            }
        }
        mTxtTotUser.setText(allUsers + "");
        mTxtTotActiveUser.setText(activeUsers + "");
        // Float division is used here. For example, 300 active of 1200 total gives 25.00. A zero
        // grand total is shown as 0.00. The format uses the default locale.
        mTxtActiveUserPer.setText(String.format("%.2f", allUsers == 0 ? 0f : (activeUsers * 100.0f) / allUsers));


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

    // open the constituency level report for the clicked item
    @Override
    public void clickOnActiveItem(ActiveUserPojo activeUserPojo) {
        // Without a connection only a toast is shown and no screen is opened, since the next one
        // requests data on creation.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            FragConActiveUsers fragConActiveUsers = new FragConActiveUsers();
            Bundle bundle = new Bundle();
            bundle.putString("from_date", mStFromDate);
            bundle.putString("to_date", mStToDate);
            // The tapped row's name becomes the district filter the next screen sends and shows in
            // its header.
            bundle.putString("district", activeUserPojo.getName());
            FragmentTransaction t = getFragmentManager().beginTransaction();
            // This fragment is hidden rather than removed, so its list stays loaded for when the
            // user comes back.
            t.add(R.id.fragment, fragConActiveUsers, getString(R.string.task_list));
            // Arguments are set before the commit runs, while the new fragment is not yet
            // attached.
            fragConActiveUsers.setArguments(bundle);
            t.hide(this);
            t.addToBackStack(null);
            // A back-stack pop reverses the add and hide, and allowing state loss lets the commit
            // go through even after the activity saved its state.
            t.commitAllowingStateLoss();
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
