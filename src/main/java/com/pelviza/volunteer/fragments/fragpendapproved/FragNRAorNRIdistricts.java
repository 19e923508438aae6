/*
 * Top level of the drill-down: lists the districts for the selected type with approved and pending
 * counts, and opens FragConAppPending for a tapped district. onCreateView keeps the inflated root
 * view as the popup anchor, sets up the action bar, reads "type" and calls apiCall, which runs
 * CBNArmyTeamTask with level "0" and "all". The task parses the response with Gson, catching parse
 * errors, and fills the list and totals when the list is non-empty. The refresh item both repeats
 * the request and opens the popup from loadPopMenu, and the title is set to the type in onResume
 * and onPrepareOptionsMenu.
 */
package com.pelviza.volunteer.fragments.fragpendapproved;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * FragmentCBNTeam screen. Used to show all the list of CBN Team and details screen refer list item.
 */
public class FragNRAorNRIdistricts extends Fragment implements TeamClickListeners {
    private static final String TAG = "FragmentCBNTeam";
    /**
     * Kept as a field because loadPopMenu anchors its popup to this view.
     */
    private View rootView;
    private RecyclerView mRecyleViewTeam;
    private Context mContext;
    /**
     * Same key FragConAppPending reads as "city", so the value arrives there as its nraCity.
     */
    public static final String BUNDLE_CITY="city";
    private TeamClickListeners mTeamClickListeners;
    /**
     * "type" argument; it is the title at this level, a request parameter and forwarded to the
     * next level.
     */
    private String bundleType;
    private ProgressBar mProgressBar;
    private TextView mTxtTotalApproved, mTxtTotalPending;
    /**
     * Forwarded under BUNDLE_CITY and sent as the last request parameter.
     */
    private String city;

    public FragNRAorNRIdistricts() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cbn_team, container, false);
        mRecyleViewTeam = (RecyclerView) rootView.findViewById(R.id.rv_cbn_army_team);

        mContext = getActivity();
        // Passes this fragment to the adapter so that row taps reach clickOnItem.
        mTeamClickListeners = this;
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        mTxtTotalApproved = (TextView) rootView.findViewById(R.id.txt_total_approved);
        mTxtTotalPending = (TextView) rootView.findViewById(R.id.txt_total_pending);
        // Forces the action bar visible with a back arrow, which reaches onOptionsItemSelected as
        // android.R.id.home.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing())
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        // Without this the fragment's options-menu callbacks are not called.
        setHasOptionsMenu(true);
        // Set before apiCall starts the task, which reads bundleType in doInBackground.
        if (getArguments() != null) {
            bundleType = getArguments().getString("type");
        }
        apiCall();
        return rootView;
    }

    @Override
    public void clickOnItem(CBNArmyTeamData mData, int position) {
        FragConAppPending fragConAppPending = new FragConAppPending();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("type", bundleType);
        // The tapped row's name becomes the "district" argument of the next level; type and city
        // pass down unchanged.
        bundle.putString("district", mData.getName());
        bundle.putString(BUNDLE_CITY , city);
        fragConAppPending.setArguments(bundle);
        // add plus hide keeps this list alive underneath; addToBackStack lets Back undo both and
        // show it again.
        transaction.add(R.id.fragment, fragConAppPending, getString(R.string.cbn_army_team));
        transaction.hide(this);
        transaction.addToBackStack(null);
        // Unlike commit, this does not throw if the activity has already saved its state, but the
        // transaction can then be lost when the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Refresh starts the request and then shows the popup at once; the popup does not wait
            // for the response.
            case R.id.action_refresh:
                apiCall();
                loadPopMenu();
                break;
            case android.R.id.home:
                ((HomeActivity) mContext).onBackPressed();
        }
        // Both cases end here with the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.refresh_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Sets the type as the title each time the fragment resumes, before the superclass call.
     */
    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle(bundleType);
        super.onResume();
    }

    /**
     * Also sets the type as the title whenever the options menu is prepared.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        ((HomeActivity) mContext).setActionBarTitle(bundleType);
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Builds a fresh adapter and layout manager each call, so a refresh replaces the rows; mMode
     * is handed to the adapter unchanged.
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
        // A null or empty list leaves the previous totals on screen.
        if (mData == null || mData.size() == 0)
            return;

        int totalApproved = 0;
        int totalPending = 0;
        // Null rows and null counts are skipped; counts must be decimal integer text for parseInt.
        // Example: ("2","7") and ("10","0") give 12 approved and 7 pending.
        for (CBNArmyTeamData mModel : mData) {
            if (mModel != null) {
                if (mModel.getApproved() != null)
                    totalApproved += Integer.parseInt(mModel.getApproved());
                if (mModel.getPending() != null)
                    totalPending += Integer.parseInt(mModel.getPending());
            }
        }
        // Skips the update when detached or when a total view was not found.
        if (getActivity() != null && mTxtTotalPending != null && mTxtTotalApproved != null) {
            mTxtTotalApproved.setText(totalApproved + "");
            mTxtTotalPending.setText(totalPending + "");
        }
    }

    // make api call.
    public void apiCall() {
        // Offline, no task starts; the spinner is hidden and a toast is shown.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            // Level "0" with "all" as the second argument; type and city are added in
            // doInBackground.
            new CBNArmyTeamTask().execute("0", "all");
        } else {
            hideProgressBar();
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    public void loadPopMenu() {
        // The wrapper applies the PopupMenu style; the popup is anchored to the root view and
        // aligned right by setGravity.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(mContext, R.style.PopupMenu);
        PopupMenu menuPopup = new PopupMenu(wrapper, rootView);
        // add takes group id, item id, order and title; the item ids 1 to 3 are what
        // onMenuItemClick switches on.
        menuPopup.getMenu().add(0, 1, 1, "slot1");
        menuPopup.getMenu().add(0, 2, 2, "slot2");
        menuPopup.getMenu().add(0, 3, 3, "slot3");
        menuPopup.setGravity(Gravity.RIGHT);
        menuPopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Ids 1 and 2 show a toast and return true to consume the click; any other id
                // returns false, reporting it as not handled.
                switch (item.getItemId()) {
                    case 1:
                        Toast.makeText(mContext, "Slot1", Toast.LENGTH_SHORT).show();
                        return true;
                    case 2:
                        Toast.makeText(mContext, "Slot2", Toast.LENGTH_SHORT).show();
                        return true;
                }
                return false;
            }
        });
        menuPopup.show();
    }

    /**
     * Inner class so its callbacks reach the fragment's fields and views; only doInBackground runs
     * off the main thread.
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
            // bundleType and city are read from the fragment when the worker runs; the fourth
            // argument is null at this level.
            return httpHelper.getUserList(params[0], params[1], bundleType, null , city );
        }

        /**
         * The list is replaced only when the parse gives a non-empty list. Malformed JSON leaves
         * the list as it is.
         */
        @Override
        protected void onPostExecute(String mData) {
            super.onPostExecute(mData);
            // Hidden on every outcome, including a null response.
            hideProgressBar();
            if (mData != null) {
                CBNAppPending mCBNPending = null;
                // Catching JsonParseException also covers Gson's JsonSyntaxException, which
                // extends it.
                try {
                    mCBNPending = new Gson().fromJson(mData, CBNAppPending.class);
                } catch (JsonParseException e) {
                    mCBNPending = null;
                }
                // A null parse result or a missing or empty list keeps the current rows and
                // totals.
                if (mCBNPending != null && mCBNPending.getCBNArmyTeamData() != null &&
                        mCBNPending.getCBNArmyTeamData().size() != 0) {
                    setDataToRecyecleView(mContext, mCBNPending.getCBNArmyTeamData(), mTeamClickListeners, 0);
                    setTotalList(mCBNPending.getCBNArmyTeamData());
                }
            }
        }
    }

    public class GetCitiesList extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            HttpHelper httpHelper = new HttpHelper();
            return httpHelper.getCitiesList();
        }

        @Override
        protected void onPostExecute(String mData) {
            super.onPostExecute(mData);

        }
    }

}
