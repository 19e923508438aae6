/*
 * Shows the third level of the NRI count drill-down: the rows returned for one district and
 * constituency, with their summed count. The "type", "district" and "con" arguments from
 * FragNRICon are read in onCreateView and sent with type 2 by apiCall, whose GetNRIorNRADetails
 * task either fills the list or shows the no-data text. Tapping a row opens FragNRIVillage with
 * all three values plus the row name as "mandal", hiding this fragment so back shows it again. The
 * refresh menu item repeats the request with the same arguments.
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
 * Passes itself to the adapter as the NRITeamItemListener, so row taps arrive at clickOnNRIItem.
 */
public class FragNRIMan extends Fragment implements NRITeamItemListener {

    private final static String TAG = FragNRIMan.class.getSimpleName ();
    private RecyclerView mRvNRIDetails;
    private Context mContext;
    private TextView mTxtTotalCount;
    private ProgressBar mProgressBar;
    private TableLayout mTableLayout;
    private TextView mTxtNoDataFound;
    private String userType;
    private NRITeamItemListener nriTeamItemListener;
    private String dis;
    /**
     * dis and con hold the district and constituency chosen at the two levels above; both stay
     * null if no arguments were given.
     */
    private String con;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate (R.layout.frag_nri_team, container, false);
        mContext = getActivity ();
        mRvNRIDetails = (RecyclerView) view.findViewById (R.id.rv_nri_list_data);
        mTxtTotalCount = (TextView) view.findViewById (R.id.txt_total_count);
        mProgressBar = (ProgressBar) view.findViewById (R.id.progress_bar);
        mTableLayout = (TableLayout) view.findViewById (R.id.table_layout);
        mTxtNoDataFound = (TextView) view.findViewById (R.id.txt_no_data_found);
        nriTeamItemListener=this;

        // All three values come from the bundle FragNRICon builds; a missing key leaves the field
        // null.
        if (getArguments() != null) {
            userType = getArguments ().getString ("type");
            dis = getArguments ().getString ("district");
            con=getArguments ().getString ("con");
        }
        // The host must be an AppCompatActivity with a support action bar; the bar is shown and
        // given the back arrow handled in onOptionsItemSelected.
        if (!((AppCompatActivity) getActivity ()).getSupportActionBar ().isShowing ()) {
            ((AppCompatActivity) getActivity ()).getSupportActionBar ().show ();
        }
        ((AppCompatActivity) getActivity ()).getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
        ((AppCompatActivity) getActivity ()).getSupportActionBar ().setHomeAsUpIndicator (R.mipmap.ic_action_arrow_back);
        // Required for this fragment's refresh menu and title update to take part in the options
        // menu.
        setHasOptionsMenu (true);

        // Fetches right away; the arguments must already be read above, since apiCall sends them.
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
     * setTotal runs first, so an unparsable count throws before the adapter is replaced. Each load
     * builds a fresh adapter and layout manager.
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

        // Checked before opening FragNRIVillage, which needs the network for its own data.
        if (VolunteerUtils.checkForNetworkConnectivity (mContext)) {

            FragNRIVillage fragNRIVillage =new FragNRIVillage ();

            FragmentTransaction fragmentTransaction = getFragmentManager ().beginTransaction ();
            Bundle bundle = new Bundle ();
            bundle.putString ("type",userType);
            bundle.putString ("district",dis);
            bundle.putString ("con",con);
            // The tapped row's name is passed as "mandal", so the next level receives four
            // filters: type, district, constituency and mandal.
            bundle.putString ("mandal",pojo.getName ());

            fragNRIVillage.setArguments (bundle);

            // Adds over this fragment instead of replacing it, hides this one and records a
            // back-stack entry, so back restores this list unchanged. commitAllowingStateLoss lets
            // the commit run after state is saved, though it may then not survive a restore.
            fragmentTransaction.add (R.id.fragment, fragNRIVillage, getString (R.string.cbn_army_team));
            fragmentTransaction.hide (FragNRIMan.this);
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
            // Type 2 with both district and constituency is the last step of the 0, 1, 2 sequence
            // used by the three list levels.
            NRIorNRARequest.setType (2);
            NRIorNRARequest.setDistrict (dis);
            NRIorNRARequest.setConstituency (con);

            GetNRIorNRADetails getNRIorNRADetails = new GetNRIorNRADetails ();
            String postingDetails = new Gson ().toJson (NRIorNRARequest);
            // Repeated refreshes each start a task; none is cancelled, so the one that finishes
            // last sets the view.
            getNRIorNRADetails.execute (postingDetails);
        } else {
            hideTable ();
            Toast.makeText (mContext, getString (R.string.internet_connection), Toast.LENGTH_SHORT).show ();
        }
    }

    /**
     * Inner class, so onPostExecute can call this fragment's view methods on the main thread after
     * the worker-thread request.
     */
    public class GetNRIorNRADetails extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute ();
            showProgressBar ();
        }

        @Override
        protected String doInBackground(String... params) {
            // Sends the JSON request and returns the response body; a null return is handled as no
            // data.
            return new HttpHelper ().getNRIOrNRATeamDetails (params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute (result);
            Log.d (TAG, " Mandal  Details  " + result);

            try {
                // Done before any parsing so the spinner is cleared on every outcome.
                hideProgressBar ();
                if (result != null) {
                    Gson gson = new Gson ();
                    NRITeamCountPojoList nriTeam = gson.fromJson (result, NRITeamCountPojoList.class);
                    // Needs status 200 and a non-empty list; otherwise the no-data text is shown.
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
        // Inflates refresh_menu with the activity's inflater, not the one passed in.
        final MenuInflater menuInflater = getActivity ().getMenuInflater ();
        menuInflater.inflate (R.menu.refresh_menu, menu);
        super.onCreateOptionsMenu (menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId ();

        switch (id) {
            // Back arrow: HomeActivity's back handling pops this fragment's back-stack entry and
            // shows FragNRICon again; mContext must be a HomeActivity.
            case android.R.id.home:

                ((HomeActivity) mContext).onBackPressed ();
                break;
            case R.id.action_refresh:
                apiCall ();
                break;
        }
        // Returns the superclass result even for the items handled above.
        return super.onOptionsItemSelected (item);
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Titles the bar with the constituency, e.g. "Y" gives "Y NRI Details"; a null con shows
        // "null NRI Details".
        super.onPrepareOptionsMenu (menu);
        ((HomeActivity) mContext).setActionBarTitle (con+" NRI Details");
    }


    /**
     * Sums string counts as ints, so "4", "0" and "6" give 10. A null list shows 0; a null or
     * non-numeric count throws NumberFormatException, which onPostExecute's catch turns into the
     * no-data view.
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
