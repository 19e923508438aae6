/*
 * Third level of the team drill-down: lists the entries under the district and "con" received from
 * FragTSTeamCon and totals their counts. apiCall starts a CBNArmyTeamTask that calls
 * HttpHelper.getTSUserList("2", con, bundleType, district) on a worker thread, then parses the
 * JSON with Gson into a TSTeamReponse on the UI thread. On status 200 the list fills the
 * RecyclerView and the summed counts go to the total label. Tapping a row pushes FragTSTeamVillage
 * with all three received values plus the row's name as "mandal"; the refresh item repeats the
 * request and the action bar title shows con.
 */
package com.pelviza.volunteer.tsreg.team;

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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.tsreg.adapter.TSTeamAdapter;
import com.pelviza.volunteer.tsreg.data.TSTeamData;
import com.pelviza.volunteer.tsreg.data.TSTeamReponse;
import com.pelviza.volunteer.tsreg.listeners.TSTeamClickListeners;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * Implements TSTeamClickListeners so the adapter can deliver row taps to clickOnItem.
 */
public class FragTSTeamMandal extends Fragment implements TSTeamClickListeners {
    private static final String TAG = "FragmentCBNTeam";

    private RecyclerView mRecyleViewTeam;
    private Context mContext;
    private TSTeamClickListeners mTeamClickListeners;
    private ProgressBar mProgressBar;
    private TextView mTxtTotalApproved;
    private String district;
    /**
     * Set from the "con" argument; used as the request's second parameter, as the title and
     * forwarded to the child.
     */
    private String con;
    private String bundleType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_ts_team, container, false);

        mRecyleViewTeam = (RecyclerView) rootView.findViewById(R.id.rv_cbn_army_team);
        mContext = getActivity();

        // Always this fragment; passed to every adapter created by the task.
        mTeamClickListeners = this;
        mTxtTotalApproved = (TextView) rootView.findViewById(R.id.txt_total_approved);
        // FragTSTeamCon.clickOnItem supplies all three keys; any of them stays null when arguments
        // are absent.
        if (getArguments() != null) {
            district = getArguments().getString("district");
            con = getArguments().getString("con");
            bundleType = getArguments().getString("type");
        }

        // Must be found before apiCall below so onPreExecute can show it; showProgressBar and
        // hideProgressBar skip the update while it is null.
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        // The host must be an AppCompatActivity with a support action bar; the bar is shown if
        // hidden and given a back arrow.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);

        // Enables the menu callbacks; the request starts each time the view is created.
        setHasOptionsMenu(true);
        apiCall();
        return rootView;
    }

    /**
     * Replaces any previous adapter with a new one on each load; type reaches TSTeamAdapter
     * unchanged and is 0 here.
     */
    public void setDataToRecyecleView(Context mContext, List<TSTeamData> dataList, TSTeamClickListeners mTeamClickListeners, int type) {
        TSTeamAdapter mTeamAdapter = new TSTeamAdapter(mContext, dataList, mTeamClickListeners, type);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRecyleViewTeam.setLayoutManager(mLayoutManager);
        mRecyleViewTeam.setItemAnimator(new DefaultItemAnimator());
        mRecyleViewTeam.setAdapter(mTeamAdapter);
        mTeamAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        ((HomeActivity) mContext).setActionBarTitle(con);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the refresh item handled in onOptionsItemSelected.
        getActivity().getMenuInflater().inflate(R.menu.refresh_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Back goes through HomeActivity, popping the entry FragTSTeamCon added and showing it
            // again.
            case android.R.id.home: {
                ((HomeActivity) mContext).onBackPressed();
                break;
            }
            // Starts a new request; a success replaces the list and total.
            case R.id.action_refresh: {
                apiCall();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void clickOnItem(TSTeamData teamData, int type) {
        // Opens the next level with everything collected so far.
        FragTSTeamVillage fragmentCBNTeamVillage = new FragTSTeamVillage();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("type", bundleType);
        bundle.putString("district", district);
        bundle.putString("con", con);
        // The other three values are forwarded unchanged; only "mandal" comes from the tapped row.
        bundle.putString("mandal", teamData.getName());
        fragmentCBNTeamVillage.setArguments(bundle);
        // Add plus hide keeps this fragment and its loaded list under the child, so going back
        // needs no reload.
        transaction.add(R.id.fragment, fragmentCBNTeamVillage, getString(R.string.cbn_army_team));
        transaction.hide(FragTSTeamMandal.this);
        transaction.addToBackStack(null);
        // commit throws if called after the activity state has been saved.
        transaction.commit();
    }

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



    /**
     * Totals each entry's count, skipping null entries and null counts. Example: counts "2", "7",
     * null give 9, shown as "9". A null or empty list leaves the label unchanged; a non-numeric
     * count makes Integer.parseInt throw NumberFormatException.
     */
    public void setTotalList(List<TSTeamData> teamDataList) {
        if (teamDataList != null && teamDataList.size() != 0) {
            int count = 0;
            for (TSTeamData teamData : teamDataList) {
                if (teamData != null && teamData.getCount() != null) {
                    count = count + Integer.parseInt(teamData.getCount());
                }
            }
            // The label is not written once the fragment is detached.
            if (getActivity() != null && mTxtTotalApproved != null) {
                mTxtTotalApproved.setText(count + "");
            }
        }
    }


    //Api Call
    public void apiCall() {
        // Offline, no task runs; the progress bar is hidden and a toast is shown.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            // Three task parameters: "2", con and bundleType; district is read from the field
            // inside doInBackground instead.
            new CBNArmyTeamTask().execute("2", con, bundleType);
        } else {
            hideProgressBar();
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inner class so it can read district and update this fragment's views; only doInBackground
     * runs off the UI thread.
     */
    public class CBNArmyTeamTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpHelper jsonParser = new HttpHelper();
            // The only level that fills all four arguments of getTSUserList.
            String result = jsonParser.getTSUserList(params[0], params[1], params[2], district);
            return result;
        }

        @Override
        protected void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);
            hideProgressBar();
            // A null result just hides the bar and keeps the earlier list.
            if (jsonString != null) {
                Gson gson = new Gson();
                TSTeamReponse reponse;
                try {
                    reponse = gson.fromJson(jsonString, TSTeamReponse.class);
                } catch (JsonParseException e) {
                    return;
                }
                // Responses whose status is not 200 are ignored without feedback.
                if (reponse != null && reponse.getStatus() == 200) {
                    setDataToRecyecleView(mContext, reponse.getList(), mTeamClickListeners, 0);
                    setTotalList(reponse.getList());
                }
            }
        }
    }

}
