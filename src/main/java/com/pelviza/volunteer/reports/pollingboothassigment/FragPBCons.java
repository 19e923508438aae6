/*
 * Shows assigned and unassigned polling-booth counts for each constituency of one district, whose
 * name arrives in the "district" argument. When the view is created, and again when refresh is
 * chosen, apiCall checks connectivity and starts GetPollingBoothCounts. That task fetches JSON in
 * the background and parses it with Gson into PBAssignedList. It then fills the RecyclerView
 * through PollingAssignedUnAssignedAdapter and sums the counts into the two total labels. The
 * fragment is its own PBLinsters, so a row tap reaches clickOnItem, which opens FragConsPBList for
 * that constituency on top of this screen.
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

public class FragPBCons extends Fragment implements PBLinsters {

    public static final int TYPE_CON=1;
    public static final int TYPE_DIS=0;

    public static final String BUN_NAME="name";
    private RecyclerView mRvPollingBooths;
    /**
     * Holds this fragment itself. It is set in onCreateView and handed to the adapter, so row taps
     * call back into clickOnItem.
     */
    private PBLinsters pbLinsters;
    /**
     * Host activity, set in onCreateView before apiCall first runs. The menu callbacks cast it to
     * HomeActivity, so the host must be that class.
     */
    private Context mContext;
    private ProgressBar mProgressBar;
    private TextView mTxtTotalApproved,mTxtTotalPending;
    /**
     * District name from the arguments. It is the query value for the count request and is also
     * forwarded to the next screen in clickOnItem.
     */
    private String district;

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_pb_districts, container, false);
        mContext = getActivity();
        mRvPollingBooths = (RecyclerView) rootView.findViewById(R.id.rv_polling_booth);
        // The arguments bundle must carry a "district" string, as
        // FragPollingBothDistricts.clickOnItem supplies. With no bundle at all, getArguments()
        // returns null and this line throws.
        district=getArguments().getString("district");
        pbLinsters=this;
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        mTxtTotalApproved=(TextView)rootView.findViewById(R.id.txt_total_assigned) ;
        mTxtTotalPending=(TextView)rootView.findViewById(R.id.txt_total_unassigned);
        setHasOptionsMenu(true);
        // The fetch starts only after the progress bar, list and total labels are looked up above,
        // so the task's callbacks find them.
        apiCall();
        return rootView;
    }

    /**
     * Builds a new adapter and layout manager on every successful fetch, so the new rows replace
     * the old ones rather than merging with them.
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
        // Returns the superclass result in every case, including after a refresh or back action.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the refresh item whose id, R.id.action_refresh, is handled in
        // onOptionsItemSelected.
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
     * Opens FragConsPBList with two arguments: the current district and the tapped constituency's
     * name.
     */
    public void clickOnItem(PollingAssignedUnAssignedData pendingList) {

            FragConsPBList fragConsPBList=new FragConsPBList();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Bundle bundle=new Bundle();
            bundle.putString("district",district);
            bundle.putString("con",pendingList.getName());
            fragConsPBList.setArguments(bundle);
            // Adding the new fragment and hiding this one keeps this fragment and its list alive
            // underneath. Because of addToBackStack, back undoes both steps and shows this list
            // again without refetching.
            ft.add(R.id.fragment, fragConsPBList, getString(R.string.cbn_army_team));
            ft.hide(FragPBCons.this);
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
     * Sums both counts across all rows; null rows and null counts add nothing. A null or empty
     * list returns before the labels are touched, so the old totals stay. Example: rows ("3","2")
     * and ("5", null) give 8 assigned and 2 unassigned. A count that is not an integer string
     * makes Integer.parseInt throw NumberFormatException.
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
        // Skips the label update once the fragment is no longer attached to an activity.
        if(getActivity()!=null) {
            if (mTxtTotalPending != null && mTxtTotalApproved != null) {
                mTxtTotalApproved.setText(approvedTotal + "");
                mTxtTotalPending.setText(pendingTotal + "");
            }
        }
    }
    /**
     * When offline, no task starts: the progress bar is hidden, a toast is shown, and the current
     * list stays as it is.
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
         * Runs on the main thread before the request, so it can show the progress bar directly.
         */
        @Override
        protected void onPreExecute() {
            showProgressBar();
            super.onPreExecute();
        }

        /**
         * Runs off the main thread and asks for the constituency-level counts within this
         * fragment's district. A null result is handled in onPostExecute.
         */
        @Override
        protected String doInBackground(final String... args) {
            HttpHelper urlConnection = new HttpHelper();
            String data = urlConnection.getPollingBoothData("constituency",district);
            return data;
        }

        /**
         * A null response, or a missing or empty list, leaves the previous rows and totals on
         * screen; only a non-empty list replaces them.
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
