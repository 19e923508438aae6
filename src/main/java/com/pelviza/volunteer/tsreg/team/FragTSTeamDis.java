/*
 * Top level of the team drill-down: shows every entry returned for a fixed query and sums their
 * counts into a total label. apiCall starts a CBNArmyTSTeamTask, which fetches JSON on a worker
 * thread via HttpHelper.getTSUserList("0", "all", null, null) and, back on the UI thread, parses
 * it with Gson into a TSTeamReponse. On status 200 the entries named "Others" are dropped, and the
 * remaining list both fills the RecyclerView and feeds the total. Tapping a row pushes
 * FragTSTeamCon with type "normal" and the row's name as its district; the refresh item repeats
 * the request.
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

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.tsreg.adapter.TSTeamAdapter;
import com.pelviza.volunteer.tsreg.data.TSTeamData;
import com.pelviza.volunteer.tsreg.data.TSTeamReponse;
import com.pelviza.volunteer.tsreg.listeners.TSTeamClickListeners;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements TSTeamClickListeners so TSTeamAdapter can report row taps back to clickOnItem.
 */
public class FragTSTeamDis extends Fragment implements TSTeamClickListeners {

    private RecyclerView mRecyleViewTeam;


    private Context mContext;

    private TSTeamClickListeners mTeamClickListeners;
    private ProgressBar mProgressBar;
    /**
     * Holds the total of the displayed counts; written only by setTotalList.
     */
    private TextView mTxtTotalApp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_ts_team, container, false);

        mRecyleViewTeam = (RecyclerView) rootView.findViewById(R.id.rv_cbn_army_team);
        mContext = getActivity();
        // Always this fragment; passed to each adapter built in onPostExecute.
        mTeamClickListeners = this;

        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        mTxtTotalApp = (TextView) rootView.findViewById(R.id.txt_total_approved);

         /* Set Home Icon*/
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);

        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called; the load starts
        // each time the view is created.
        setHasOptionsMenu(true);
        apiCall();
        return rootView;
    }

    @Override
    public void clickOnItem(TSTeamData teamData, int type) {
        // Opens the next level; its arguments are the only input FragTSTeamCon has.
        FragTSTeamCon fragCbnArmyTeam = new FragTSTeamCon();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        // Fixed "type" that FragTSTeamCon forwards with its request and to its own child.
        bundle.putString("type", "normal");
        // The row's name becomes the child's district, used as its request parameter and action
        // bar title.
        bundle.putString("district", teamData.getName());
        fragCbnArmyTeam.setArguments(bundle);
        transaction.add(R.id.fragment, fragCbnArmyTeam, getString(R.string.cbn_army_team));
        // Hiding instead of replacing keeps this list loaded, so the back arrow returns to it
        // without a new request.
        transaction.hide(FragTSTeamDis.this);
        transaction.addToBackStack(null);
        // Unlike commit, commitAllowingStateLoss does not throw after the activity state is saved;
        // the transaction may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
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
     * Adds up each entry's count, skipping null entries and null counts. Example: counts "10" and
     * "4" give 14, shown as "14". A null or empty list leaves the label as it was, and a
     * non-numeric count makes Integer.parseInt throw NumberFormatException.
     */
    public void setTotalList(List<TSTeamData> teamDataList) {
        if (teamDataList != null && teamDataList.size() != 0) {
            int count = 0;
            for (TSTeamData teamData : teamDataList) {
                if (teamData != null && teamData.getCount() != null) {
                    count = count + Integer.parseInt(teamData.getCount());
                }
            }
            // Skips writing once the fragment has no activity.
            if (getActivity() != null && mTxtTotalApp != null) {
                mTxtTotalApp.setText(count + "");
            }
        }
    }


    /**
     * Builds a new adapter and layout manager on every load; type is passed through to
     * TSTeamAdapter and is 0 from the only caller.
     */
    public void setDataToRecyecleView(Context mContext, List<TSTeamData> dataList, TSTeamClickListeners mTeamClickListeners, int type) {
        TSTeamAdapter mTeamAdapter = new TSTeamAdapter(mContext, dataList, mTeamClickListeners, type);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRecyleViewTeam.setLayoutManager(mLayoutManager);
        mRecyleViewTeam.setItemAnimator(new DefaultItemAnimator());
        mRecyleViewTeam.setAdapter(mTeamAdapter);
        mTeamAdapter.notifyDataSetChanged();
    }

    //Option Menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Uses the activity's inflater to add the refresh item that onOptionsItemSelected handles.
        getActivity().getMenuInflater().inflate(R.menu.refresh_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The back arrow defers to HomeActivity's back handling; mContext must be a
            // HomeActivity.
            case android.R.id.home: {
                ((HomeActivity) mContext).onBackPressed();
                break;
            }
            // Refresh starts a new request and replaces the adapter when it succeeds.
            case R.id.action_refresh: {
                apiCall();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.ts_team_election));
        super.onResume();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.ts_team_election));
        super.onPrepareOptionsMenu(menu);
    }

    //api call
    public void apiCall() {
        // Always starts a new task with the fixed arguments "0" and "all"; no connectivity check
        // is made before it.
        new CBNArmyTSTeamTask().execute("0", "all");
    }

    public class CBNArmyTSTeamTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpHelper jsonParser = new HttpHelper();
            // Only the first two parameters are used; the third and fourth arguments are null at
            // this level.
            String result = jsonParser.getTSUserList(params[0], params[1], null, null);
            return result;
        }

        @Override
        protected void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);

            hideProgressBar();
            // A null result only hides the progress bar; the current list and total remain.
            if (jsonString != null) {
                Gson gson = new Gson();
                TSTeamReponse reponse;
                try {
                    reponse = gson.fromJson(jsonString, TSTeamReponse.class);
                } catch (JsonParseException e) {
                    return;
                }
                // Nothing changes for any status other than 200.
                if (reponse != null && reponse.getStatus() == 200) {
                    // Keeps every entry whose name is not "Others" in any letter case, so "OTHERS"
                    // is dropped too. Example: names "A", "others", "B" leave "A" and "B". The
                    // filtered list drives both the rows and the total, so excluded entries never
                    // count.
                    List<TSTeamData> localList = new ArrayList<>();
                    for (TSTeamData res : reponse.getList()) {
                        if (!res.getName().equalsIgnoreCase("Others")) {
                            localList.add(res);
                        }
                    }
                    setDataToRecyecleView(mContext, localList, mTeamClickListeners, 0);
                    setTotalList(localList);
                }
            }
        }
    }

}
