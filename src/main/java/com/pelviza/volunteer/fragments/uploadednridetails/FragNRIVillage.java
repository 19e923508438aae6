/*
 * Lists NRI counts per village for one district, constituency and mandal, with their total.
 * apiCall serialises the filters from the fragment arguments into JSON and runs
 * GetNRIorNRADetails, whose onPostExecute parses the reply and either fills the RecyclerView or
 * shows the no-data text. The fragment is its own row listener: tapping a row opens
 * FragNRIVillageUserList with the same filters and the row's name as the village. The refresh menu
 * item reruns apiCall.
 */
package com.pelviza.volunteer.fragments.uploadednridetails;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.fragments.uploadednridetails.adapter.NRIUploadedAdapter;
import com.pelviza.volunteer.fragments.uploadednridetails.data.NRITeamCountPojo;
import com.pelviza.volunteer.fragments.uploadednridetails.data.NRITeamCountPojoList;
import com.pelviza.volunteer.fragments.uploadednridetails.data.NRIorNRARequest;
import com.pelviza.volunteer.fragments.uploadednridetails.linteners.NRITeamItemListener;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

public class FragNRIVillage extends Fragment implements NRITeamItemListener {

    private static final String TAG = FragNRIVillage.class.getSimpleName();
    private Context mContext;
    private RecyclerView mRvNRIDetails;
    private TextView mTxtTotalCount, mTxtNoDataFound;
    private ProgressBar mProgressBar;
    private String userType;
    /**
     * Set to this fragment so the adapter calls back into clickOnNRIItem.
     */
    private NRITeamItemListener nriTeamItemListener;
    /**
     * Filters read from the arguments; they stay null when no arguments were given and are then
     * sent as null.
     */
    private String dis, con, mandal, village;
    private TableLayout mTableLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_nri_team, container, false);
        mContext = getActivity();
        mRvNRIDetails = (RecyclerView) view.findViewById(R.id.rv_nri_list_data);
        mTxtTotalCount = (TextView) view.findViewById(R.id.txt_total_count);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        nriTeamItemListener = this;
        mTableLayout = (TableLayout) view.findViewById(R.id.table_layout);
        mTxtNoDataFound = (TextView) view.findViewById(R.id.txt_no_data_found);

        if(getArguments() != null) {
            userType = getArguments().getString("type");
            dis = getArguments().getString("district");
            con = getArguments().getString("con");
            mandal = getArguments().getString("mandal");
            village = getArguments().getString("village");
        }
        if (!((AppCompatActivity)getActivity()).getSupportActionBar().isShowing()){
            ((AppCompatActivity)getActivity()).getSupportActionBar().show();
        }
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        setHasOptionsMenu(true);

        // Must follow reading the arguments, since apiCall builds its request from these fields.
        apiCall();
        return view;
    }
    /**
     * The table and the no-data text are always switched together, so exactly one of them is
     * visible.
     */
    public void showTable(){
        mTableLayout.setVisibility(View.VISIBLE);
        mTxtNoDataFound.setVisibility(View.GONE);
    }

    public void hideTable(){
        mTableLayout.setVisibility(View.GONE);
        mTxtNoDataFound.setVisibility(View.VISIBLE);
    }

    public void showProgressBar(){
        if(mProgressBar != null){
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar(){
        if(mProgressBar != null){
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The total is set before the adapter, so a count that fails to parse throws here and ends in
     * hideTable through the caller's catch.
     */
    public void setDataToRecyecleView(ArrayList<NRITeamCountPojo> nriTeamCountPojos) {

        setTotal(nriTeamCountPojos);
        // A new adapter and layout manager are built on each call, so a refresh replaces the whole
        // list rather than appending.
        NRIUploadedAdapter nriUploadedAdapter = new NRIUploadedAdapter(mContext, nriTeamCountPojos, nriTeamItemListener);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvNRIDetails.setLayoutManager(mLayoutManager);
        mRvNRIDetails.setItemAnimator(new DefaultItemAnimator());
        mRvNRIDetails.setAdapter(nriUploadedAdapter);
        nriUploadedAdapter.notifyDataSetChanged();
    }

    public class GetNRIorNRADetails extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar();
        }

        @Override
        protected String doInBackground(String... request) {
            HttpHelper httpHelper = new HttpHelper();
            String result = httpHelper.getNRIOrNRATeamDetails(request[0]);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d(TAG, " Village  Details  "+result);
            try {
                hideProgressBar();
                if (result != null) {
                    Gson gson = new Gson();
                    NRITeamCountPojoList nriTeamCountPojoList = gson.fromJson(result, NRITeamCountPojoList.class);
                    // The table shows only for status 200 with a non-null list; an empty list
                    // still shows the table, with a total of 0.
                    if (nriTeamCountPojoList != null && nriTeamCountPojoList.getStatus() == 200 && nriTeamCountPojoList.getUserInfo() != null) {
                        setDataToRecyecleView(nriTeamCountPojoList.getUserInfo());
                        showTable();
                    }
                    else {
                        hideTable();
                    }
                }
                else {
                    hideTable();
                }
            }
            catch (Exception e)
            {
                // Any failure while parsing or binding falls back to the no-data text.
                hideTable();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void clickOnNRIItem(NRITeamCountPojo nriTeamCountPojo) {

        if(VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            FragNRIVillageUserList fragNRIVillageUserList = new FragNRIVillageUserList();
            // The child is added over this fragment, which is hidden rather than removed, and the
            // back stack entry lets Back bring this list back as it was.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            // The child receives the userType this screen was opened
            // with.
            bundle.putString("type", userType);
            bundle.putString("district", dis);
            bundle.putString("con", con);
            bundle.putString("mandal", mandal);
            // Only the village changes: the tapped row's name replaces the one this screen
            // received.
            bundle.putString("village", nriTeamCountPojo.getName());
            fragNRIVillageUserList.setArguments(bundle);
            transaction.add(R.id.fragment, fragNRIVillageUserList, getString(R.string.cbn_army_team));
            transaction.hide(this);
            transaction.addToBackStack(null);
            // Allows the commit even after the activity has saved its state, at the cost of that
            // transaction being lost if the state is later restored.
            transaction.commitAllowingStateLoss();
        }
        else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    public void apiCall(){
        if(VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            NRIorNRARequest nriorNRARequest = new NRIorNRARequest();
            nriorNRARequest.setUserType(userType);
            // The type is fixed at 3 for this screen; the server uses it together with the
            // district, constituency and mandal filters, and the village one when it is given.
            nriorNRARequest.setType(3);
            nriorNRARequest.setDistrict(dis);
            nriorNRARequest.setConstituency(con);
            nriorNRARequest.setMandal(mandal);
            nriorNRARequest.setVillage(village);
            Gson gson = new Gson();
            String request = gson.toJson(nriorNRARequest);
            // A new task is started on every call, including each refresh.
            new GetNRIorNRADetails().execute(request);
        }
        else {
            // Offline, the no-data text is shown instead of the list.
            hideTable();
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Uses the activity's inflater to add the refresh item to the menu.
        getActivity().getMenuInflater().inflate(R.menu.refresh_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                ((HomeActivity)mContext).onBackPressed();
                break;

            case R.id.action_refresh:
                apiCall();

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        ((HomeActivity)mContext).setActionBarTitle(mandal +" NRI Details");
    }

    public void setTotal(ArrayList<NRITeamCountPojo> countPojos){
        int total = 0;
        if (countPojos != null){
            for(NRITeamCountPojo pojo :countPojos){
                // Counts arrive as strings; a null or non-numeric one throws
                // NumberFormatException.
                int count = Integer.parseInt(pojo.getCount());
                // For counts "3", "5" and "0" the total is 8; a null list leaves it at 0.
                total += count;
            }
        }
        // The int is turned into a String first, because setText with an int would look it up as a
        // resource id.
        mTxtTotalCount.setText(""+total);
    }
}
