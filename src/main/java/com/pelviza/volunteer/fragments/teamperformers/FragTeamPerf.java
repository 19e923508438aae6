/*
 * Loads team counts on a background thread, parses them into a TeamList and shows them sorted in
 * two RecyclerViews. The spinner switches between the "All" view, which shows the whole list with
 * summed totals, and the "Performers" view, which shows the first ten as best and the last ten as
 * poor. The district path merges entries by district before showing them. mList is shared between
 * the load task and the spinner listener. mTask is kept so onDestroyView can cancel the load and
 * close its dialog.
 */
package com.pelviza.volunteer.fragments.teamperformers;

import android.app.ProgressDialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class FragTeamPerf extends Fragment{

    private static final String TAG = "FragmentFacebookStatistics" ;
    private Context mContext ;
    private RecyclerView mRvBest;
    private RecyclerView mRvPoor ;

    private TableRow tableRowPoorHeader, tableRowPoor;
    private TextView mTxtBestPef ;
    private Spinner mSpType ;
    private TableRow mTableRowTotal ;
    private TextView mTxtTotalApp, mTxtTotalPending;
    /**
     * Starts empty and is replaced by the sorted server list once loading succeeds; the spinner
     * views read it.
     */
    private List<AllTeamPojo> mList ;
    /**
     * Kept so onDestroyView can cancel the task and close its progress dialog.
     */
    private TeamStats mTask ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_team_perf, container, false);
        mContext = getActivity();

        mRvBest = rootView.findViewById(R.id.rv_facebook_best);
        mRvPoor = rootView.findViewById(R.id.rv_facebook_poor);
        tableRowPoorHeader = rootView.findViewById(R.id.txt_facebook_least_header);
        tableRowPoor = rootView.findViewById(R.id.tablerow_least_facebook);
        mTxtBestPef = rootView.findViewById(R.id.txt_best_perf);
        mSpType = rootView.findViewById(R.id.spn_type);
        mTableRowTotal = rootView.findViewById(R.id.tr_total_header);

        mTxtTotalApp = rootView.findViewById(R.id.txt_total_approved);
        mTxtTotalPending = rootView.findViewById(R.id.txt_total_pending);
        mList = new ArrayList<>() ;

        // The spinner's position 0 is "All", so the first selection callback shows the full list,
        // which is still empty before loading.
        List<String> list = new ArrayList<String>();
        list.add("All");
        list.add("Performers");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpType.setAdapter(dataAdapter);

        mSpType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                //This is the way to get selected string
                String messsage = parent.getItemAtPosition(pos).toString();
                if(messsage.equalsIgnoreCase("All")){
                    if(mList != null ){
                        // Show all data
                        mTableRowTotal.setVisibility(View.VISIBLE);
                        setBestList( mList , false);
                        tableRowPoor.setVisibility(View.GONE);
                        tableRowPoorHeader.setVisibility(View.GONE);
                        mTxtBestPef.setText("Andhra Pradesh");
                        mRvPoor.setVisibility(View.GONE);
                    }
                }else  if(messsage.equalsIgnoreCase("District")){
                    // Show district wise data
                    mTableRowTotal.setVisibility(View.VISIBLE);
                    setDistirictWiseData();
                }else {
                    // An empty list leaves the current view unchanged rather than showing two
                    // empty lists.
                    if(mList != null && mList.size() != 0 ){
                        // Best and poor performers
                        List<AllTeamPojo> tempFcList = mList ;
                        // With 25 entries, best is sublist(0,10) and poor is sublist(15,25). With
                        // 4 entries both are sublist(0,4), so the same four rows appear in each
                        // list.
                        setBestList( tempFcList.subList(0 , Math.min(10, tempFcList.size())) , false);
                        setPoorList( tempFcList.subList(Math.max(0, tempFcList.size() - 10) , tempFcList.size()) , false);
                        tableRowPoor.setVisibility(View.VISIBLE);
                        tableRowPoorHeader.setVisibility(View.VISIBLE);
                        mTxtBestPef.setText("Best Performers");
                        mRvPoor.setVisibility(View.VISIBLE);
                        mTableRowTotal.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The cast assumes the host is an AppCompatActivity with a support action bar; the bar is
        // shown so the back arrow set below is visible.
        if(!((AppCompatActivity)getActivity()).getSupportActionBar().isShowing()){
            ((AppCompatActivity)getActivity()).getSupportActionBar().show();
        }
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);

        // Needed for onOptionsItemSelected to receive the home-arrow tap.
        setHasOptionsMenu(true);

        mTask = new TeamStats();
        mTask.execute();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // cancel(true) stops onPostExecute from running, so it never touches views that are gone.
        // The dialog is dismissed here because cancelling alone does not close it.
        if (mTask != null) {
            mTask.cancel(true);
            if (mTask.mProgressDialog != null && mTask.mProgressDialog.isShowing()) {
                mTask.mProgressDialog.dismiss();
            }
            mTask = null;
        }
        super.onDestroyView();
    }

    /**
     * "12" gives 12. Null, empty or non-numeric text makes Integer.parseInt throw
     * NumberFormatException, which is turned into 0.
     */
    private static int countOf(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A new adapter and layout manager are built on each call, so switching views replaces the
     * rows instead of merging them. The totals row is also refreshed here.
     */
    private void setBestList( List<AllTeamPojo> list , boolean isDistirict) {
        TeamAllAdapter adapter = new TeamAllAdapter(mContext , list, isDistirict);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvBest.setLayoutManager(mLayoutManager);
        mRvBest.setItemAnimator(new DefaultItemAnimator());
        mRvBest.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // For counts ("3","1"), ("2",null) the totals are 5 approved and 1 pending. An empty or
        // null list hides the totals row instead.
        if(list != null && list.size() != 0){
            int approvedCount = 0 ;
            int pendingCount = 0 ;

            for(AllTeamPojo allTeamPojo : list){
                // A null or non-numeric count is summed as 0, as the adapter shows null counts.
                approvedCount = approvedCount + countOf(allTeamPojo.getApproved());
                pendingCount = pendingCount + countOf(allTeamPojo.getPending());
            }
            mTxtTotalApp.setText(""+approvedCount);
            mTxtTotalPending.setText(""+pendingCount);
        }else {
            mTableRowTotal.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the poor list the same way as setBestList, but leaves the totals untouched.
     */
    private void setPoorList(List<AllTeamPojo> list , boolean isDistirict) {
        TeamAllAdapter adapter = new TeamAllAdapter(mContext , list, isDistirict);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvPoor.setLayoutManager(mLayoutManager);
        mRvPoor.setItemAnimator(new DefaultItemAnimator());
        mRvPoor.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow is handed to HomeActivity's back handling, then the call falls through to
        // super.
        switch (item.getItemId()) {
            case android.R.id.home:
                ((HomeActivity)mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Merges entries that share a district into one row per district, sorts the rows and shows
     * them as the best list with district names.
     */
    public void setDistirictWiseData(){
        if(mList != null){

            // Works on a copy so mList keeps its order and entries.
            List<AllTeamPojo> mTempList = new ArrayList<>(mList) ;
            // A LinkedHashMap keeps districts in first-appearance order until the sort below.
            LinkedHashMap<String, AllTeamPojo> districtTotals = new LinkedHashMap<String, AllTeamPojo>();
            for (AllTeamPojo allTeamPojo : mTempList){
                String key = allTeamPojo.getDistrict();
                // Two entries for district A with counts ("3","1") and ("2","4") end as one row
                // with "5" and "5". Only the map's own new object is changed, never an entry of
                // mList.
                if (districtTotals.containsKey(key)) {
                    AllTeamPojo tempTeam = districtTotals.get(key) ;
                    int approvedCount = Integer.parseInt( allTeamPojo.getApproved());
                    int pendingCount = Integer.parseInt(allTeamPojo.getPending());
                    tempTeam.setApproved( String.valueOf(Integer.parseInt(tempTeam.getApproved()) +approvedCount) );
                    tempTeam.setPending( String.valueOf(Integer.parseInt(tempTeam.getPending()) +pendingCount) );
                    districtTotals.put(key ,tempTeam) ;
                } else {
                    // Create a new pojo from the first entry of this district
                    AllTeamPojo allTeamPojoDis = new AllTeamPojo() ;
                    allTeamPojoDis.setPending(allTeamPojo.getPending());
                    allTeamPojoDis.setConstituency(allTeamPojo.getConstituency());
                    allTeamPojoDis.setDistrict(allTeamPojo.getDistrict()) ;
                    allTeamPojoDis.setApproved(allTeamPojo.getApproved());
                    // Add this pojo to the map
                    districtTotals.put(key, allTeamPojoDis);
                }
            }
            List<AllTeamPojo> list = new ArrayList<>(districtTotals.values());
            Collections.sort(list);
            setBestList(list ,true);
            tableRowPoor.setVisibility(View.GONE);
            tableRowPoorHeader.setVisibility(View.GONE);
            mTxtBestPef.setText("Districts");
            mRvPoor.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the team counts off the main thread and fills the views on the main thread once the
     * fetch completes.
     */
    public class TeamStats extends AsyncTask<String, Void, String> {

        /**
         * Read by onDestroyView, so it stays package-visible instead of private.
         */
        ProgressDialog mProgressDialog ;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs on a background thread. A null result leaves the screen as it is after the
            // dialog closes.
            return new HttpHelper().getAllConsCount() ;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            if(s != null ){
                try{

                    // Parse errors are caught below and only printed, so bad JSON leaves the empty
                    // list on screen.
                    TeamList list = new Gson().fromJson(s, TeamList.class);
                    if(list != null){
                        if(list.getActiveUsers() != null &&list.getActiveUsers().size() != 0){
                            // The sorted list becomes the shared mList, so later spinner changes
                            // work on the loaded data; the view shown is always the full list,
                            // whichever spinner entry is selected.
                            mList = list.getActiveUsers() ;
                            Collections.sort(mList);
                            // The spinner's first "All" may have hidden the totals over the empty list.
                            mTableRowTotal.setVisibility(View.VISIBLE);
                            setBestList( mList , false);
                            tableRowPoor.setVisibility(View.GONE);
                            tableRowPoorHeader.setVisibility(View.GONE);
                            mRvPoor.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e ){
                    e.printStackTrace();
                }
            }
        }
    }
}
