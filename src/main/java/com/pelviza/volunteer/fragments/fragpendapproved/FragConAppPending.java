/*
 * Shows one district's rows, each with approved and pending counts, and lets the user drill one
 * level deeper. onCreateView reads the "type", "district" and "city" arguments, sets up the action
 * bar and calls apiCall, which starts CBNArmyTeamTask. The task fetches level "1" data on a worker
 * thread, parses it with Gson and, when the list is non-empty, hands it to setDataToRecyecleView
 * and setTotalList. Tapping a row reaches clickOnItem, which opens FragManAppPending for that
 * row's name while this fragment stays hidden on the back stack; the refresh item repeats the
 * request.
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
public class FragConAppPending extends Fragment implements TeamClickListeners {
    private static final String TAG = "FragmentCBNTeam";
    private RecyclerView mRecyleViewTeam;
    private Context mContext;
    private TeamClickListeners mTeamClickListeners;
    /**
     * Value of the "type" argument; it is sent with the request, forwarded to the next level and
     * picks the title format in onPrepareOptionsMenu.
     */
    private String bundleType;
    private String district;
    private ProgressBar mProgressBar;
    private TextView mTxtTotalApproved, mTxtTotalPending;
    /**
     * Value of the "city" argument, passed unchanged to the request and to the next level.
     */
    private String nraCity;

    public FragConAppPending() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cbn_team, container, false);
        mRecyleViewTeam = (RecyclerView) rootView.findViewById(R.id.rv_cbn_army_team);

        mContext = getActivity();
        // The adapter is given this fragment as its click listener, so row taps come back to
        // clickOnItem.
        mTeamClickListeners = this;
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        mTxtTotalApproved = (TextView) rootView.findViewById(R.id.txt_total_approved);
        mTxtTotalPending = (TextView) rootView.findViewById(R.id.txt_total_pending);
        // Without arguments the three fields stay null, and the request then goes out with a null
        // district.
        if (getArguments() != null) {
            bundleType = getArguments().getString("type");
            district = getArguments().getString("district");
            nraCity = getArguments().getString("city");
        }
        // Forces the action bar visible with a back arrow; the arrow arrives as android.R.id.home
        // in onOptionsItemSelected.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing())
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true);
        // The request starts as soon as the view exists, so the progress bar and list view must
        // already be found above; the result arrives later in onPostExecute.
        apiCall();
        return rootView;
    }

    @Override
    public void clickOnItem(CBNArmyTeamData mData, int position) {
        FragManAppPending fragManAppPending = new FragManAppPending();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("type", bundleType);
        bundle.putString("district", district);
        // The tapped row's name becomes the "con" argument that FragManAppPending queries and
        // shows as its title; the other three values are passed down unchanged.
        bundle.putString("con", mData.getName());
        bundle.putString("city", nraCity);
        fragManAppPending.setArguments(bundle);
        // add plus hide keeps this fragment and its loaded list alive under the new one, and
        // addToBackStack lets Back undo both steps and show it again without a new request.
        transaction.add(R.id.fragment, fragManAppPending, getString(R.string.cbn_army_team));
        transaction.hide(this);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both cases still return the superclass result; the home case has no break but is the
        // last case.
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The type match ignores case. Example: district "East" with type "nri" gives "East nri
        // Team"; any other type, or null, shows only the district.
        if (bundleType != null && (bundleType.equalsIgnoreCase("NRA") || bundleType.equalsIgnoreCase("NRI"))) {
            ((HomeActivity) mContext).setActionBarTitle(district + " " + bundleType + " Team");
        } else {
            ((HomeActivity) mContext).setActionBarTitle(district);
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * A new adapter and layout manager are built on every call, so a refresh replaces the previous
     * rows rather than adding to them; mMode is passed to the adapter unchanged.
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
        // A null or empty list leaves the totals showing whatever they showed before.
        if (mData == null || mData.size() == 0)
            return;

        int totalApproved = 0;
        int totalPending = 0;
        // Null rows and null counts are skipped, and each count must be decimal integer text or
        // parseInt throws. Example: rows ("3","2") and ("5",null) give 8 approved and 2 pending.
        for (CBNArmyTeamData mModel : mData) {
            if (mModel != null) {
                if (mModel.getApproved() != null)
                    totalApproved += Integer.parseInt(mModel.getApproved());
                if (mModel.getPending() != null)
                    totalPending += Integer.parseInt(mModel.getPending());
            }
        }
        // Skips the update when the fragment is detached or the views were not found.
        if (getActivity() != null && mTxtTotalPending != null && mTxtTotalApproved != null) {
            mTxtTotalApproved.setText(totalApproved + "");
            mTxtTotalPending.setText(totalPending + "");
        }
    }

    // make api call.
    public void apiCall() {
        // Offline, no task starts; the spinner is hidden and a toast explains why.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            // "1" is the level argument for getUserList, with the district as the second argument.
            new CBNArmyTeamTask().execute("1", district);
        } else {
            hideProgressBar();
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inner class so its callbacks can reach the fragment's fields and views; onPreExecute and
     * onPostExecute run on the main thread, doInBackground on a worker thread.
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
            // bundleType and nraCity are read from the fragment when the worker runs; the fourth
            // argument is null at this level.
            return httpHelper.getUserList(params[0], params[1], bundleType, null , nraCity);
        }

        @Override
        protected void onPostExecute(String mData) {
            super.onPostExecute(mData);
            // The spinner is hidden for every outcome, including a null response.
            hideProgressBar();
            if (mData != null) {
                CBNAppPending mCBNPending = new Gson().fromJson(mData, CBNAppPending.class);
                // A null response, a null parse result or an empty list leaves the rows and totals
                // already shown; the response is expected to be JSON matching CBNAppPending.
                if (mCBNPending != null && mCBNPending.getCBNArmyTeamData() != null &&
                        mCBNPending.getCBNArmyTeamData().size() != 0) {
                    setDataToRecyecleView(mContext, mCBNPending.getCBNArmyTeamData(), mTeamClickListeners, 0);
                    setTotalList(mCBNPending.getCBNArmyTeamData());
                }
            }
        }
    }
}
