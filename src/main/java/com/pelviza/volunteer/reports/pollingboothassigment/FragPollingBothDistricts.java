/*
 * Shows assigned and unassigned polling-booth counts for every district and is the entry screen of
 * this drill-down. When the view is created, and again when refresh is chosen, apiCall checks
 * connectivity and starts GetPollingBoothCounts. That task requests the district-level counts for
 * "All", parses the JSON with Gson, fills the RecyclerView through
 * PollingAssignedUnAssignedAdapter and sums the totals. The fragment is its own PBLinsters, so a
 * row tap reaches clickOnItem, which opens FragPBCons for the tapped district on top of this
 * screen.
 */
package com.pelviza.volunteer.reports.pollingboothassigment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.List;

public class FragPollingBothDistricts extends Fragment implements PBLinsters {

    public static final String BUN_NAME="name";
    /**
     * TYPE_DIS is the level string sent with the request. TYPE_CON holds the same string that
     * FragPBCons passes as a literal.
     */
    public static final String TYPE_DIS="district";
    public static final String TYPE_CON ="constituency";

    private RecyclerView mRvPollingBooths;
    /**
     * Holds this fragment itself, handed to the adapter so row taps come back to clickOnItem.
     */
    private PBLinsters pbLinsters;
    /**
     * Context from getContext(), set before apiCall first runs. The menu callbacks cast it to
     * HomeActivity.
     */
    private Context mContext;
    private ProgressBar mProgressBar;
    private TextView mTxtTotalApproved,mTxtTotalPending;
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_pb_districts, container, false);
        mContext = getContext();
        mRvPollingBooths = (RecyclerView) rootView.findViewById(R.id.rv_polling_booth);
        pbLinsters=this;
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        mTxtTotalApproved=(TextView)rootView.findViewById(R.id.txt_total_assigned) ;
        mTxtTotalPending=(TextView)rootView.findViewById(R.id.txt_total_unassigned);
        setHasOptionsMenu(true);
        // Unlike FragPBCons, this screen needs no arguments, so the fetch can start as soon as the
        // views are found.
        apiCall();
        return rootView;
    }

    /**
     * Builds a new adapter and layout manager on every successful fetch, replacing the previous
     * rows.
     */
    public void setDataToRecyecleView(Context context,
                                      List<PollingAssignedUnAssignedData> mTeamDataList,
                                      PBLinsters teamClickListeners) {
        PollingAssignedUnAssignedAdapter mAdapter=new PollingAssignedUnAssignedAdapter(context,
                mTeamDataList,teamClickListeners);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        mRvPollingBooths.setLayoutManager(mLayoutManager);
        mRvPollingBooths.setItemAnimator(new DefaultItemAnimator());
        mRvPollingBooths.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
       switch (id){
           case R.id.action_refresh :
               apiCall();
               break;
           case android.R.id.home:
               ((HomeActivity) mContext).onBackPressed();
               break;
       }
        // Returns the superclass result for every item, handled or not.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the refresh item that onOptionsItemSelected reacts to.
        getActivity().getMenuInflater().inflate(R.menu.refresh_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * Sets the action-bar title each time the menu is prepared.
     */
    @Override
    public void onPrepareOptionsMenu (Menu menu) {
        ((HomeActivity) mContext).setActionBarTitle("PB Dash Board");
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * The adapter passes null for a null row, so the guard stops a tap on such a row from opening
     * anything.
     */
    public void clickOnItem(PollingAssignedUnAssignedData pendingList) {
            if (pendingList == null) {
                return;
            }

            FragPBCons fragTeamDetails=new FragPBCons();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Bundle bundle=new Bundle();
            // The tapped row's name becomes the "district" argument that FragPBCons reads in
            // onCreateView and uses as its query value.
            bundle.putString("district",pendingList.getName());
            fragTeamDetails.setArguments(bundle);
            // Adding the child and hiding this fragment keeps this list alive, and the back stack
            // entry lets back reveal it again without a new request.
            ft.add(R.id.fragment, fragTeamDetails, getString(R.string.cbn_army_team));
            ft.hide(FragPollingBothDistricts.this);
            ft.addToBackStack(null);
            ft.commit();
    }

    public void showProgressBar() {
        if(mProgressBar != null){
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        if(mProgressBar != null){
            mProgressBar.setVisibility(View.GONE);
        }
    }


   /**
    * Sums the assigned and unassigned strings over all non-null rows; null counts count as zero. A
    * null or empty list returns early, keeping the old totals. Example: ("4","1") and (null,"6")
    * give 4 assigned and 7 unassigned. A non-numeric count throws NumberFormatException.
    */
   public void setTotalList(List<PollingAssignedUnAssignedData> pollingBoothDataList){
        if(pollingBoothDataList==null||pollingBoothDataList.size()==0){
            return;
        }
       int approvedTotal=0,pendingTotal=0;
        for (PollingAssignedUnAssignedData pollingBoothData:pollingBoothDataList){
            if(pollingBoothData!=null) {
                if(pollingBoothData.getAssignedCount()!=null){
                    approvedTotal=approvedTotal+ Integer.parseInt(pollingBoothData.getAssignedCount());
                }

                if(pollingBoothData.getUnAssignedCount()!=null){
                    pendingTotal=pendingTotal+Integer.parseInt(pollingBoothData.getUnAssignedCount());
                }
            }
        }
        // Updates the labels only while the fragment is attached to an activity.
        if(getActivity()!=null) {
            if (mTxtTotalPending != null && mTxtTotalApproved != null) {
                mTxtTotalApproved.setText(approvedTotal + "");
                mTxtTotalPending.setText(pendingTotal + "");
            }
        }
    }

    /**
     * When offline, no request is made: the progress bar is hidden and a toast is shown instead.
     */
    public void apiCall() {

        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            new GetPollingBoothCounts().execute();
        } else {
            hideProgressBar();
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
/*-----------------------async classes -------------------------------------------------*/

    public class GetPollingBoothCounts extends AsyncTask<String, Void, String> {

        /**
         * Runs on the main thread before the request.
         */
        @Override
        protected void onPreExecute() {
            showProgressBar();
            super.onPreExecute();
        }

        /**
         * Runs off the main thread and requests district-level counts for all districts. A null
         * result is handled in onPostExecute.
         */
        @Override
        protected String doInBackground(final String... args) {
            HttpHelper urlConnection = new HttpHelper();
            String data = urlConnection.getPollingBoothData(FragPollingBothDistricts.TYPE_DIS,"All");
            return data;
        }

        /**
         * Replaces the rows and totals only when the parsed list is non-empty; otherwise the
         * screen keeps what it showed.
         */
        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            hideProgressBar();
            if (data != null) {
                Gson gson = new Gson();
                PBAssignedList pollingBoothList = gson.fromJson(data, PBAssignedList.class);
                if (pollingBoothList != null && pollingBoothList.getList() != null && pollingBoothList.getList().size() != 0) {
                    setDataToRecyecleView(mContext, pollingBoothList.getList(), pbLinsters);
                    setTotalList(pollingBoothList.getList());
                }
            }
        }
    }

}
