/*
 * Lists the entries under one mandal with their approved and pending counts; it is a middle step
 * of the drill-down that the other fragments in this package open. onCreateView reads type,
 * district, con, mandal and city from the arguments and then calls apiCall. CBNArmyTeamTask then
 * fetches by district, con and mandal, parses a CBNAppPending with Gson, fills the RecyclerView
 * through CBNArmyTeamAdapter in mode 4, and sums the row counts into two totals. Tapping a row
 * opens FragUsersAppPending for it, passing the same arguments plus the row name as the village.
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

public class FragVillageAppPendin extends Fragment implements TeamClickListeners {

    private static final String TAG = "FragmentCBNTeam";
    private RecyclerView mRecyleViewTeam;
    private Context mContext;
    private ProgressBar mProgressBar;
    /**
     * Always this fragment, so the adapter reports row taps to clickOnItem.
     */
    private TeamClickListeners mTeamClickListeners;
    private String bundleType;
    private String district;
    private String con;
    /**
     * man holds the "mandal" argument; it is both the title and a request parameter, and it is
     * forwarded unchanged to the user list.
     */
    private String man,nraCity;
    private TextView mTxtTotalApproved,mTxtTotalPending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cbn_team, container, false);
        mRecyleViewTeam = (RecyclerView) rootView.findViewById(R.id.rv_cbn_army_team);

        mContext = getActivity();
        mTeamClickListeners = this;
        mTxtTotalApproved = (TextView)rootView.findViewById(R.id.txt_total_approved);
        mTxtTotalPending = (TextView)rootView.findViewById(R.id.txt_total_pending);


        // With no arguments the fields stay null, and apiCall below still runs the request with
        // null location values.
        if (getArguments() != null) {
            bundleType = getArguments().getString("type");
            district = getArguments().getString("district");
            con = getArguments().getString("con");
            man = getArguments().getString("mandal");
            nraCity = getArguments().getString("city");
        }
        // Looked up before apiCall at the end of onCreateView, so the bar can show while the first
        // load runs.
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        setHasOptionsMenu(true);
        // Starts the first load only after every view is found, because onPostExecute writes into
        // them.
        apiCall();

        return rootView;
    }

    /**
     * val is passed straight to CBNArmyTeamAdapter; this screen always passes 4 and the top-level
     * list passes 0. A new adapter replaces the whole list on every call.
     */
    public void setDataToRecyecleView(Context context, List<CBNArmyTeamData> cbnArmyTeamData, TeamClickListeners teamClickListeners, int val) {
        CBNArmyTeamAdapter cbnArmyTeamAdapter = new CBNArmyTeamAdapter(context, cbnArmyTeamData, teamClickListeners, val);
        LinearLayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(context);
        mRecyleViewTeam.setLayoutManager(mLayoutManager);
        mRecyleViewTeam.setItemAnimator(new DefaultItemAnimator());
        mRecyleViewTeam.setAdapter(cbnArmyTeamAdapter);
        cbnArmyTeamAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.refresh_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home hands back navigation to the host activity; refresh reruns apiCall and its
        // connectivity check.
        switch (item.getItemId()) {

            case android.R.id.home:
                ((HomeActivity) mContext).onBackPressed();
                break;
            case R.id.action_refresh:
                apiCall();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // The title is the mandal name; for a type of NRA or NRI it becomes, for example, "M NRA
        // Team", and otherwise just "M".
        if(bundleType !=null && (bundleType.equalsIgnoreCase("NRA") || bundleType.equalsIgnoreCase("NRI"))){
            ((HomeActivity) mContext).setActionBarTitle(man + " "+ bundleType +" Team");
        } else {
            ((HomeActivity) mContext).setActionBarTitle(man);
        }
        super.onResume();
    }

    /**
     * val is ignored, so every row opens the same user list, keyed by the tapped row's name.
     */
    @Override
    public void clickOnItem(CBNArmyTeamData mCbnArmyTeamData, int val) {
        String name = mCbnArmyTeamData.getName();
        FragUsersAppPending mFragUsersAppPending = new FragUsersAppPending();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Bundle mBundle = new Bundle();
        mBundle.putString("type", bundleType);
        mBundle.putString("district", district);
        mBundle.putString("con", con);
        mBundle.putString("mandal", man);
        // The tapped row's name becomes the village that FragUsersAppPending fetches and uses as
        // its title.
        mBundle.putString("village", name);
        mBundle.putString("city", nraCity);
        mFragUsersAppPending.setArguments(mBundle);
        fragmentTransaction.add(R.id.fragment, mFragUsersAppPending, getString(R.string.cbn_army_team));
        // Hiding instead of replacing keeps this list intact until the back stack entry is popped.
        fragmentTransaction.hide(this);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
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
     * Inner task, so it reads the fragment fields; the {"3", man} array passed to execute is never
     * read from params.
     */
    public class CBNArmyTeamTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpHelper mHttpHelper = new HttpHelper();
            return mHttpHelper.getUserPenAppMandalByConDis(district, con, man,bundleType,nraCity);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideProgressBar();
            // A null response, a null parse, or a null or empty list leaves the current list and
            // totals unchanged.
            if (s != null) {
                Gson mGson = new Gson();
                CBNAppPending mCBNAppPending = mGson.fromJson(s, CBNAppPending.class);
                if (mCBNAppPending != null && mCBNAppPending.getCBNArmyTeamData() != null && mCBNAppPending.getCBNArmyTeamData().size() != 0) {
                    List<CBNArmyTeamData> mCbnArmyTeamData = mCBNAppPending.getCBNArmyTeamData();
                    // Mode 4 tells the adapter which screen it is serving; clickOnItem receives it
                    // back as val.
                    setDataToRecyecleView(mContext, mCbnArmyTeamData, mTeamClickListeners, 4);
                    setTotalList(mCBNAppPending.getCBNArmyTeamData());
                }
            }
        }
    }


    /**
     * Sums the approved and pending strings across the rows, skipping null rows and null counts.
     * For example, rows (2, 1) and (3, null) give approved 5 and pending 1. Each non-null count
     * must be a plain decimal integer for parseInt. An empty or null list leaves the totals
     * untouched.
     */
    public void setTotalList(List<CBNArmyTeamData> cBNArmyTeamData) {
        if(cBNArmyTeamData !=null && cBNArmyTeamData.size()!=0){
            int approve = 0;
            int pending = 0;
            for(CBNArmyTeamData cBNArmyTeamDat : cBNArmyTeamData){
                if(cBNArmyTeamDat !=null) {
                    if (cBNArmyTeamDat.getApproved() != null)
                        approve = approve + Integer.parseInt(cBNArmyTeamDat.getApproved());
                    if (cBNArmyTeamDat.getPending() != null)
                        pending =pending + Integer.parseInt(cBNArmyTeamDat.getPending());
                }
            }

            // The totals are written only while the fragment is attached and both text views were
            // found.
            if(getActivity() !=null && mTxtTotalPending !=null && mTxtTotalApproved!=null) {
                mTxtTotalApproved.setText("" + approve);
                mTxtTotalPending.setText("" + pending);
            }
        }
    }


    /**
     * When offline it hides the bar and shows a toast instead of fetching; the execute arguments
     * are not used by the task.
     */
    public void apiCall() {

        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            new CBNArmyTeamTask().execute(new String[]{"3",man});
        } else {
            hideProgressBar();
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
