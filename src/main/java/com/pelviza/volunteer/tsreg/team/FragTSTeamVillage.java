/*
 * Shows the villages of one mandal, each with a count, plus a grand total, using data fetched from
 * the server. The arguments type, district, con and mandal come from the caller. CBNArmyTeamTask
 * fetches the list, Gson parses it into a TSTeamReponse, and on status 200 the list goes to a
 * TSTeamAdapter with this fragment as click listener while setTotalList sums the counts.
 * clickOnItem opens FragTSTeamUsers with the same arguments plus the chosen village's name, hiding
 * this fragment on the back stack. onResume sets the action bar title from the mandal and, for NRA
 * or NRI types, the type.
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

public class FragTSTeamVillage extends Fragment implements TSTeamClickListeners {

    private static final String TAG = "FragmentCBNTeam";
    private RecyclerView mRecyleViewTeam;
    private ProgressBar mProgressBar;
    private TextView mTxtTotalApproved;
    /**
     * These are read from the arguments and passed unchanged to FragTSTeamUsers in clickOnItem.
     */
    private String bundleType, district, con, man;
    private Context mContext;
    /**
     * Holds this fragment itself. It is given to the adapter so that item taps reach clickOnItem.
     */
    private TSTeamClickListeners mTeamClickListeners;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_ts_team, container, false);
        mRecyleViewTeam = view.findViewById(R.id.rv_cbn_army_team);
        mContext = getActivity();
        mTeamClickListeners = this;
        mTxtTotalApproved = (TextView) view.findViewById(R.id.txt_total_approved);
        // Unlike FragTSTeamUsers, missing arguments do not stop the request: apiCall below still
        // runs, with these fields left null.
        if (getArguments() != null) {
            bundleType = getArguments().getString("type");
            district = getArguments().getString("district");
            con = getArguments().getString("con");
            man = getArguments().getString("mandal");
        }
        // Looked up before apiCall, so the spinner can show during the first load.
        mProgressBar = view.findViewById(R.id.progress_bar);
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing())
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        (((AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        (((AppCompatActivity) getActivity()).getSupportActionBar()).setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        // Required so that the refresh menu is created and onOptionsItemSelected receives its
        // taps.
        setHasOptionsMenu(true);
        apiCall();
        return view;
    }

    /**
     * type is passed through to TSTeamAdapter. The only caller in this class passes 0.
     */
    public void setDataToRecyecleView(Context context, List<TSTeamData> data, TSTeamClickListeners mTeamClickListeners, int type) {
        TSTeamAdapter mAdapter = new TSTeamAdapter(context, data, mTeamClickListeners, type);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mRecyleViewTeam.setLayoutManager(mLayoutManager);
        mRecyleViewTeam.setItemAnimator(new DefaultItemAnimator());
        mRecyleViewTeam.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates refresh_menu through the activity's inflater, not the inflater passed in.
        getActivity().getMenuInflater().inflate(R.menu.refresh_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Refresh reloads the list and the total through the same task as the first load.
            case R.id.action_refresh:
                apiCall();
                break;
            // This is the last case, so the missing break has no effect.
            case android.R.id.home:
                ((HomeActivity) mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // With mandal North and type nri, the title reads "North nri Team". With any other type,
        // or a null type, it is just "North".
        if (bundleType != null && (bundleType.equalsIgnoreCase("NRA") || bundleType.equalsIgnoreCase("NRI"))) {
            ((HomeActivity) mContext).setActionBarTitle(man + " " + bundleType + " Team");
        } else {
            ((HomeActivity) mContext).setActionBarTitle(man);
        }
        // Runs each time the menu is prepared while this screen shows, so the title comes back
        // after returning from FragTSTeamUsers, which sets its own title.
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void clickOnItem(TSTeamData tsTeamData, int type) {

        // Passes every argument through unchanged and adds the tapped item's name as village,
        // which the next screen uses for its request and its title.
        FragTSTeamUsers usersFragment = new FragTSTeamUsers();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("type", bundleType);
        bundle.putString("district", district);
        bundle.putString("con", con);
        bundle.putString("mandal", man);
        bundle.putString("village", tsTeamData.getName());
        usersFragment.setArguments(bundle);
        // Add-and-hide with addToBackStack keeps this fragment and its list, so Back returns here
        // without reloading.
        transaction.add(R.id.fragment, usersFragment, getString(R.string.cbn_army_team));
        transaction.hide(this);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Fetches the village list for the mandal as a raw string and fills the list and the total.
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
            return httpHelper.getTSUserPenAppMandalByConDis(district, con, man, bundleType);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideProgressBar();
            // A null body leaves the current list and total as they are.
            if (s == null) {
                return;
            }
            Gson gson = new Gson();
            TSTeamReponse response;
            try {
                response = gson.fromJson(s, TSTeamReponse.class);
            } catch (JsonParseException e) {
                return;
            }
            if (response != null) {
                // Only status 200 updates the screen. Any other status is ignored without a
                // message.
                if (response.getStatus() == 200) {
                    setDataToRecyecleView(mContext, response.getList(), mTeamClickListeners, 0);
                    setTotalList(response.getList());
                }
            }

        }
    }

    public void showProgressBar() {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Sums the count strings of all entries. For example, counts "4", "7" and null give 4 + 7 =
     * 11, which is shown as 11.
     */
    public void setTotalList(List<TSTeamData> list) {
        // A null or empty list returns before the text is touched, so the previous total stays on
        // screen.
        if (list == null || list.size() == 0) return;
        int total = 0;
        for (TSTeamData data : list) {
            // Null entries and null counts are skipped. Each count must be a decimal integer
            // string for Integer.parseInt.
            if (data != null && data.getCount() != null)
                total += Integer.parseInt(data.getCount());
        }
        // Avoids writing to the view once the fragment is detached.
        if (getActivity() == null || mTxtTotalApproved == null) return;
        mTxtTotalApproved.setText("" + total);
    }

    public void apiCall() {
        // When there is no network, the spinner is hidden and a toast explains why nothing loaded.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            new CBNArmyTeamTask().execute("3", man);
        } else {
            hideProgressBar();
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
