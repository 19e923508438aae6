/*
 * Shows the rows under one "con" value of a district, each with approved and pending counts, as
 * the level below FragConAppPending. onCreateView reads "district", "con", "type" and "city",
 * configures the action bar and calls apiCall; CBNArmyTeamTask then fetches level "2" data on a
 * worker thread, parses it with Gson and fills the list and totals when the list is non-empty.
 * Tapping a row opens FragVillageAppPendin with the same four values plus the row's name as
 * "mandal", hiding this fragment on the back stack. The refresh item repeats the request.
 */
package com.pelviza.volunteer.fragments.fragpendapproved;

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
import com.pelviza.volunteer.adapters.CBNArmyTeamAdapter;
import com.pelviza.volunteer.data.feedsdata.cbnarmyteam.CBNAppPending;
import com.pelviza.volunteer.data.feedsdata.cbnarmyteam.CBNArmyTeamData;
import com.pelviza.volunteer.listeners.TeamClickListeners;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.List;

/**
 * FragmentCBNTeam screen. Used to show all the list of CBN Team and details screen refer list item.
 */
public class FragManAppPending extends Fragment implements TeamClickListeners {
    private static final String TAG = "FragmentCBNTeam";
    private RecyclerView mRecyleViewTeam;
    private Context mContext;
    private TeamClickListeners mTeamClickListeners;
    /**
     * con comes from the row tapped in FragConAppPending; it is the second request parameter and
     * the title, and is forwarded unchanged along with district and bundleType.
     */
    private String con, district, bundleType;
    private ProgressBar mProgressBar;
    private TextView mTxtTotalApproved , mTxtTotalPending;
    /**
     * "city" argument, sent with the request and forwarded to the next level.
     */
    private String nraCity ;

    public FragManAppPending() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cbn_team, container, false);
        mRecyleViewTeam = (RecyclerView) rootView.findViewById(R.id.rv_cbn_army_team);

        mContext = getActivity();
        // Passes this fragment to the adapter so that row taps reach clickOnItem.
        mTeamClickListeners = this;
        // Without arguments all four fields stay null and are sent and forwarded as null.
        if (getArguments() != null) {
            district = getArguments().getString("district");
            con = getArguments().getString("con");
            bundleType = getArguments().getString("type");
            nraCity = getArguments().getString("city");
        }
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        mTxtTotalApproved = (TextView) rootView.findViewById(R.id.txt_total_approved);
        mTxtTotalPending = (TextView) rootView.findViewById(R.id.txt_total_pending);
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing())
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        // Required for this fragment's onCreateOptionsMenu and onPrepareOptionsMenu to be called.
        setHasOptionsMenu(true);
        // Runs after the views are looked up because the task shows and hides mProgressBar.
        apiCall();
        return rootView;
    }

    @Override
    public void clickOnItem(CBNArmyTeamData mData, int position) {
        FragVillageAppPendin fragVillageAppPending = new FragVillageAppPendin();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("type", bundleType);
        bundle.putString("district", district);
        bundle.putString("con", con);
        // The tapped row's name is added as "mandal"; district, con, type and city pass down
        // unchanged so the next level has the whole path.
        bundle.putString("mandal", mData.getName());
        bundle.putString("city", nraCity );
        fragVillageAppPending.setArguments(bundle);
        // add plus hide keeps this fragment and its list alive underneath; addToBackStack makes
        // Back reverse both and show it again.
        transaction.add(R.id.fragment, fragVillageAppPending, getString(R.string.cbn_army_team));
        transaction.hide(this);
        transaction.addToBackStack(null);
        transaction.commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both cases return the superclass result; the home case is last, so it needs no break.
        switch (id) {
            case R.id.action_refresh:
                apiCall();
                break;
            case android.R.id.home:
                ((HomeActivity) mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.refresh_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Case-insensitive check. Example: con "North" with type "NRA" gives "North NRA Team";
        // otherwise con alone is the title.
        if (bundleType != null && (bundleType.equalsIgnoreCase("NRA") || bundleType.equalsIgnoreCase("NRI"))) {
            ((HomeActivity) mContext).setActionBarTitle(con + " " + bundleType + " Team");
        } else {

            ((HomeActivity) mContext).setActionBarTitle(con);
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Builds a fresh adapter and layout manager each time, so a refresh replaces the rows; mMode
     * goes to the adapter as is.
     */
    public void setDataToRecyecleView(Context mContext, List<CBNArmyTeamData> mData, TeamClickListeners mTeamClickListeners, int mMode) {
        CBNArmyTeamAdapter mCBNTeamAdapter = new CBNArmyTeamAdapter(mContext, mData, mTeamClickListeners, mMode);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyleViewTeam.setLayoutManager(layoutManager);
        mRecyleViewTeam.setItemAnimator(new DefaultItemAnimator());
        mRecyleViewTeam.setAdapter(mCBNTeamAdapter);
        mCBNTeamAdapter.notifyDataSetChanged();
    }


    public void showProgressBar() {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
    }

    public void setTotalList(List<CBNArmyTeamData> mData) {
        // Nothing is recounted for a null or empty list, so earlier totals stay on screen.
        if (mData == null || mData.size() == 0)
            return;

        int totalApproved = 0;
        int totalPending = 0;
        // Null rows and null counts add nothing, and every count must parse as a decimal integer.
        // Example: ("4","1") and (null,"6") give 4 approved and 7 pending.
        for (CBNArmyTeamData mModel : mData) {
            if (mModel != null) {
                if (mModel.getApproved() != null)
                    totalApproved += Integer.parseInt(mModel.getApproved());
                if (mModel.getPending() != null)
                    totalPending += Integer.parseInt(mModel.getPending());
            }
        }
        // Skips the update when the fragment is detached or a total view is missing.
        if (getActivity() != null && mTxtTotalPending != null && mTxtTotalApproved != null) {
            mTxtTotalApproved.setText(totalApproved + "");
            mTxtTotalPending.setText(totalPending + "");
        }
    }

    // make api call.
    public void apiCall() {
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            // Here the type travels as the third task parameter rather than being read from the
            // field in doInBackground; "2" is the level argument and con the second.
            new CBNArmyTeamTask().execute("2", con, bundleType);
        } else {
            // Offline, no request is made; the spinner is hidden and a toast is shown.
            hideProgressBar();
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inner class so callbacks use the fragment's fields; only doInBackground leaves the main
     * thread.
     */
    public class CBNArmyTeamTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpHelper httpHelper = new HttpHelper();
            // district and nraCity are read from the fragment when the worker runs.
            return httpHelper.getUserList(params[0], params[1], params[2], district, nraCity );
        }

        @Override
        protected void onPostExecute(String mData) {
            super.onPostExecute(mData);
            // Hidden on every outcome, including a null response.
            hideProgressBar();
            if (mData != null) {
                CBNAppPending mCBNPending = new Gson().fromJson(mData, CBNAppPending.class);
                // A null response, null parse result or empty list keeps the current rows and
                // totals; the response must be JSON for CBNAppPending.
                if (mCBNPending != null && mCBNPending.getCBNArmyTeamData() != null &&
                        mCBNPending.getCBNArmyTeamData().size() != 0) {
                    setDataToRecyecleView(mContext, mCBNPending.getCBNArmyTeamData(), mTeamClickListeners, 0);
                    setTotalList(mCBNPending.getCBNArmyTeamData());
                }
            }
        }
    }
}
