/*
 * Shows the second level of an NRI count drill-down: for the district passed in its arguments, it
 * posts a request with type 1 and lists the returned rows with their summed count. onCreateView
 * reads the "type" and "district" arguments, binds the views and calls apiCall, which turns an
 * NRIorNRARequest into JSON with Gson and runs GetNRIorNRADetails off the main thread. That task's
 * onPostExecute either fills the RecyclerView through setDataToRecyecleView and shows the table,
 * or shows the no-data text. Tapping a row adds FragNRIMan over this fragment with the same type
 * and district plus the row name as "con", and the refresh menu item reruns apiCall.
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

/**
 * Implements NRITeamItemListener itself, so the adapter it builds can route row taps back to
 * clickOnNRIItem.
 */
public class FragNRICon extends Fragment implements NRITeamItemListener {

    private final static String TAG = FragNRICon.class.getSimpleName ();
    private RecyclerView mRvNRIDetails;
    private Context mContext;
    private TextView mTxtTotalCount;
    private ProgressBar mProgressBar;
    private TableLayout mTableLayout;
    private TextView mTxtNoDataFound;
    /**
     * userType and dis are set only from the arguments; without arguments they stay null, and the
     * action bar title then reads "null NRI Details".
     */
    private String userType;
    private NRITeamItemListener nriTeamItemListener;
    private String dis;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate (R.layout.frag_nri_team, container, false);
        mContext = getActivity ();
        mRvNRIDetails = (RecyclerView) view.findViewById (R.id.rv_nri_list_data);
        mTxtTotalCount = (TextView) view.findViewById (R.id.txt_total_count);
        mProgressBar = (ProgressBar) view.findViewById (R.id.progress_bar);
        mTableLayout = (TableLayout) view.findViewById (R.id.table_layout);
        mTxtNoDataFound = (TextView) view.findViewById (R.id.txt_no_data_found);
        // Kept so setDataToRecyecleView can hand the adapter this fragment as its listener.
        nriTeamItemListener=this;

        if (getArguments() != null) {
            userType = getArguments ().getString ("type");
            dis = getArguments ().getString ("district");
        }
        // The host must be an AppCompatActivity with a support action bar, or the cast or the bar
        // call fails here. The bar is shown if hidden and given a back arrow, whose
        // android.R.id.home clicks onOptionsItemSelected handles.
        if (!((AppCompatActivity) getActivity ()).getSupportActionBar ().isShowing ()) {
            ((AppCompatActivity) getActivity ()).getSupportActionBar ().show ();
        }
        ((AppCompatActivity) getActivity ()).getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
        ((AppCompatActivity) getActivity ()).getSupportActionBar ().setHomeAsUpIndicator (R.mipmap.ic_action_arrow_back);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu (true);

        // Loads each time the view is created; being hidden by the next level keeps the view, so
        // coming back does not reload.
        apiCall ();

        return view;
    }


    public void showTable() {
        this.mTableLayout.setVisibility (View.VISIBLE);
        this.mTxtNoDataFound.setVisibility (View.GONE);
    }

    public void hideTable() {
        this.mTableLayout.setVisibility (View.GONE);
        this.mTxtNoDataFound.setVisibility (View.VISIBLE);
    }


    /**
     * The total is computed first: if a count is not a number, setTotal throws before any adapter
     * is set, and onPostExecute's catch shows the no-data text. A new adapter and layout manager
     * replace the previous ones on every load.
     */
    public void setDataToRecyecleView(ArrayList<NRITeamCountPojo> mArrTeamData) {

        setTotal (mArrTeamData);

        NRIUploadedAdapter nriUploadedAdapter = new NRIUploadedAdapter (mContext, mArrTeamData,nriTeamItemListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager (mContext);
        mRvNRIDetails.setLayoutManager (linearLayoutManager);
        mRvNRIDetails.setItemAnimator (new DefaultItemAnimator ());
        mRvNRIDetails.setAdapter (nriUploadedAdapter);
        nriUploadedAdapter.notifyDataSetChanged ();
    }


    @Override
    public void clickOnNRIItem(NRITeamCountPojo pojo) {

        // Checked before navigating, since the next fragment requests its data as soon as its view
        // is created.
        if (VolunteerUtils.checkForNetworkConnectivity (mContext)) {

            FragNRIMan fragNRIMan =new FragNRIMan ();
            FragmentTransaction fragmentTransaction = getFragmentManager ().beginTransaction ();
            Bundle bundle = new Bundle ();
            bundle.putString ("type",userType);
            bundle.putString ("district",dis);
            // The tapped row's name becomes the "con" argument that FragNRIMan sends as the
            // constituency, next to the unchanged type and district.
            bundle.putString ("con",pojo.getName ());

            fragNRIMan.setArguments (bundle);

            // Adds rather than replaces and hides this fragment, so its view and loaded list stay
            // in memory; the back-stack entry lets back remove the child and show this one again.
            // commitAllowingStateLoss lets the commit run even after the activity state is saved,
            // at the cost of the change possibly not being restored.
            fragmentTransaction.add (R.id.fragment, fragNRIMan, getString (R.string.cbn_army_team));
            fragmentTransaction.hide (FragNRICon.this);
            fragmentTransaction.addToBackStack (null);
            fragmentTransaction.commitAllowingStateLoss ();
        }else {

            Toast.makeText (mContext,getString (R.string.internet_connection),Toast.LENGTH_SHORT).show ();

        }

    }

    public void apiCall() {

        if (VolunteerUtils.checkForNetworkConnectivity (mContext)) {
            NRIorNRARequest NRIorNRARequest = new NRIorNRARequest ();
            NRIorNRARequest.setUserType (userType);
            // Type 1 with a district is the middle step of the sequence: FragNRIDis sends 0
            // without a district, and FragNRIMan sends 2 with a constituency.
            NRIorNRARequest.setType (1);
            NRIorNRARequest.setDistrict (dis);

            GetNRIorNRADetails getNRIorNRADetails = new GetNRIorNRADetails ();
            String postingDetails = new Gson ().toJson (NRIorNRARequest);
            // Each call starts a new task and does not cancel an earlier one, so after repeated
            // refreshes the last task to finish decides what is shown.
            getNRIorNRADetails.execute (postingDetails);
        } else {
            hideTable ();
            Toast.makeText (mContext, getString (R.string.internet_connection), Toast.LENGTH_SHORT).show ();
        }
    }

    /**
     * Inner, not static, so its callbacks can reach the fragment's views; onPreExecute and
     * onPostExecute run on the main thread, doInBackground on a worker thread.
     */
    public class GetNRIorNRADetails extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute ();
            showProgressBar ();
        }

        @Override
        protected String doInBackground(String... params) {
            // The JSON string becomes the request body; a null result is treated as no data.
            return new HttpHelper ().getNRIOrNRATeamDetails (params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute (result);
            Log.d (TAG, " Con  Details  " + result);

            try {
                // Hidden before anything else so the spinner goes away on every outcome, including
                // a parse failure.
                hideProgressBar ();
                if (result != null) {
                    Gson gson = new Gson ();
                    NRITeamCountPojoList nriTeam = gson.fromJson (result, NRITeamCountPojoList.class);
                    // Needs status 200 and at least one row; an empty list shows the no-data text
                    // rather than a table with total 0.
                    if (nriTeam != null && nriTeam.getStatus () == 200 && nriTeam.getUserInfo () != null && nriTeam.getUserInfo ().size () != 0) {
                        setDataToRecyecleView (nriTeam.getUserInfo ());
                        showTable ();
                    } else {
                        hideTable ();
                    }
                } else {
                    hideTable ();
                }
            } catch (Exception e) {
                hideTable ();
                e.printStackTrace ();
            }
        }
    }

    public void showProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility (View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility (View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Uses the activity's MenuInflater instead of the one passed in; either way refresh_menu
        // is inflated into the given menu.
        final MenuInflater menuInflater = getActivity ().getMenuInflater ();
        menuInflater.inflate (R.menu.refresh_menu, menu);
        super.onCreateOptionsMenu (menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId ();

        switch (id) {
            // The up arrow calls HomeActivity's back handling, which pops the back-stack entry
            // that the previous level added; mContext must therefore be a HomeActivity.
            case android.R.id.home:

                ((HomeActivity) mContext).onBackPressed ();
                break;
            case R.id.action_refresh:
                apiCall ();
                break;
        }
        // The superclass result is returned even for the two items handled above.
        return super.onOptionsItemSelected (item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The title is set each time the menu is prepared; for district "X" it reads "X NRI
        // Details".
        super.onPrepareOptionsMenu (menu);
        ((HomeActivity) mContext).setActionBarTitle (dis+" NRI Details");
    }


    /**
     * Counts arrive as strings and are summed: "3", "5" and "12" give 20. A null list shows 0; a
     * null or non-numeric count makes Integer.parseInt throw, and an int sum past
     * Integer.MAX_VALUE wraps negative.
     */
    public void setTotal(ArrayList<NRITeamCountPojo> mArrTeamData) {

        int total = 0;
        if (mArrTeamData != null) {
            for (NRITeamCountPojo pojo : mArrTeamData) {

                total += Integer.parseInt (pojo.getCount ());
            }
        }
        mTxtTotalCount.setText (total + "");
    }



}
