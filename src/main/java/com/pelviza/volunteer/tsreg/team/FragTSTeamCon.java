/*
 * Shows one level of a drill-down list of team entries, scoped to the district (and type) that
 * FragTSTeamDis passes in its arguments. apiCall starts a CBNArmyTeamTask, which fetches a JSON
 * string on a worker thread with HttpHelper.getTSUserList("1", district, bundleType, null). On the
 * UI thread the task parses the string with Gson into a TSTeamReponse and, on status 200, fills
 * the RecyclerView and writes the summed counts to the total label. Tapping a row pushes
 * FragTSTeamMandal on top with the same district and type plus the row's name; the refresh menu
 * item repeats the request.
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
 * Implements TSTeamClickListeners so it can hand itself to TSTeamAdapter and receive row taps in
 * clickOnItem.
 */
public class FragTSTeamCon extends Fragment implements TSTeamClickListeners {
    private static final String TAG = "FragmentCBNTeam";

    private RecyclerView mRecyleViewTeam;

    private Context mContext;

    /**
     * Always this fragment; set in onCreateView and passed to every adapter the fragment builds.
     */
    private TSTeamClickListeners mTeamClickListeners;
    private ProgressBar mProgressBar;
    private TextView mTxtTotalApproved;
    /**
     * Both stay null when no arguments are supplied; they are sent with the request and forwarded
     * unchanged to the next fragment.
     */
    private String district;
    private String bundleType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_ts_team, container, false);

        mRecyleViewTeam = (RecyclerView) rootView.findViewById(R.id.rv_cbn_army_team);
        // The host activity; the menu handlers later cast it to HomeActivity, so this fragment
        // must be hosted there.
        mContext = getActivity();

        mTeamClickListeners = this;

        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        mTxtTotalApproved = (TextView) rootView.findViewById(R.id.txt_total_approved);
        // FragTSTeamDis.clickOnItem supplies "type" as "normal" and "district" as the tapped row's
        // name.
        if (getArguments() != null) {
            bundleType = getArguments().getString("type");
            district = getArguments().getString("district");
        }

        // Requires an AppCompatActivity that has a support action bar; the bar is shown if it was
        // hidden so the back arrow set next is visible.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);


        // Without setHasOptionsMenu the menu callbacks below are never invoked. The load starts
        // whenever the view is created.
        setHasOptionsMenu(true);
        apiCall();
        return rootView;
    }

    /**
     * Creates a new adapter and layout manager on each load instead of updating an existing one;
     * type is passed straight to TSTeamAdapter and is always 0 here.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home: {
                ((HomeActivity) mContext).onBackPressed();
                break;
            }
            case R.id.action_refresh: {
                apiCall();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the refresh item whose id is handled in onOptionsItemSelected.
        getActivity().getMenuInflater().inflate(R.menu.refresh_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        ((HomeActivity) mContext).setActionBarTitle(district);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void clickOnItem(TSTeamData teamData, int type) {
        FragTSTeamMandal mandalFragment = new FragTSTeamMandal();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("type", bundleType);
        bundle.putString("district", district);
        // The tapped row's name becomes the child's "con", which FragTSTeamMandal uses as its
        // request parameter and title.
        bundle.putString("con", teamData.getName());
        mandalFragment.setArguments(bundle);
        // Add plus hide keeps this fragment's view and loaded list alive underneath, so popping
        // the back stack reveals it without reloading.
        transaction.add(R.id.fragment, mandalFragment, getString(R.string.cbn_army_team));
        transaction.hide(FragTSTeamCon.this);
        transaction.addToBackStack(null);
        // Plain commit throws if the activity state has already been saved.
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
     * Sums the numeric counts of all entries; null entries or null counts are skipped. Example:
     * counts "3", null, "5" give 8, shown as "8". A null or empty list leaves the label unchanged.
     * Integer.parseInt throws NumberFormatException on a non-numeric count.
     */
    public void setTotalList(List<TSTeamData> teamDataList) {
        if (teamDataList != null && teamDataList.size() != 0) {
            int count = 0;
            for (TSTeamData teamData : teamDataList) {
                if (teamData != null && teamData.getCount() != null) {
                    count = count + Integer.parseInt(teamData.getCount());
                }
            }
            // Skips the update once the fragment is detached from its activity.
            if (getActivity() != null && mTxtTotalApproved != null) {
                mTxtTotalApproved.setText(count + "");
            }
        }
    }


    //api call
    public void apiCall() {
        // When offline no task starts; the bar is hidden and a toast shown instead.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            // A fresh task each time because an AsyncTask instance can execute only once;
            // params[0] is "1" and params[1] is district.
            new CBNArmyTeamTask().execute("1", district);
        } else {
            hideProgressBar();
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inner class so it can read bundleType and call the fragment's UI methods; onPreExecute and
     * onPostExecute run on the UI thread.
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
            String result = jsonParser.getTSUserList(params[0], params[1], bundleType, null);
            return result;
        }

        @Override
        protected void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);
            hideProgressBar();
            // A null result only hides the bar; the previous list and total stay on screen.
            if (jsonString != null) {
                Gson gson = new Gson();
                TSTeamReponse reponse;
                try {
                    reponse = gson.fromJson(jsonString, TSTeamReponse.class);
                } catch (JsonParseException e) {
                    return;
                }
                // Responses with any other status are ignored without a message.
                if (reponse != null && reponse.getStatus() == 200) {
                    setDataToRecyecleView(mContext, reponse.getList(), mTeamClickListeners, 0);
                    setTotalList(reponse.getList());
                }
            }
        }
    }

}
