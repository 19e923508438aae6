/*
 * Shows the top level of the NRI count drill-down: a list of rows with counts and their total.
 * When its view is created it posts an NRIorNRARequest with user type "NRI", type 0 and no
 * district through the GetNRIorNRADetails AsyncTask, then shows either the table or the no-data
 * text. Tapping a row adds FragNRICon on top with type "NRI" and the row name as district, hiding
 * this fragment so back returns to it. The refresh menu item repeats the same request.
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
 * Serves as its own NRITeamItemListener so the adapter it builds can send row taps to
 * clickOnNRIItem.
 */
public class FragNRIDis extends Fragment implements NRITeamItemListener {

    private final static String TAG = FragNRIDis.class.getSimpleName ();
    private RecyclerView mRvNRIDetails;
    private Context mContext;
    private TextView mTxtTotalCount;
    private ProgressBar mProgressBar;
    private TableLayout mTableLayout;
    private TextView mTxtNoDataFound;
    /**
     * Set to this in onCreateView and passed to every new adapter.
     */
    private NRITeamItemListener nriTeamItemListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout and view ids as FragNRICon and FragNRIMan; only the request and the
        // navigation differ.
        View view = inflater.inflate (R.layout.frag_nri_team, container, false);
        mContext = getActivity ();
        mRvNRIDetails = (RecyclerView) view.findViewById (R.id.rv_nri_list_data);
        mTxtTotalCount = (TextView) view.findViewById (R.id.txt_total_count);
        mProgressBar = (ProgressBar) view.findViewById (R.id.progress_bar);
        mTableLayout = (TableLayout) view.findViewById (R.id.table_layout);
        mTxtNoDataFound = (TextView) view.findViewById (R.id.txt_no_data_found);
        nriTeamItemListener=this;

        // Needs an AppCompatActivity host with a support action bar; the bar is forced visible and
        // given a back arrow even at this top level.
        if (!((AppCompatActivity) getActivity ()).getSupportActionBar ().isShowing ()) {
            ((AppCompatActivity) getActivity ()).getSupportActionBar ().show ();
        }
        ((AppCompatActivity) getActivity ()).getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
        ((AppCompatActivity) getActivity ()).getSupportActionBar ().setHomeAsUpIndicator (R.mipmap.ic_action_arrow_back);
        setHasOptionsMenu (true);

        // Runs only when the view is created, not when this fragment is shown again after the
        // child is popped.
        apiCall ();

        return view;
    }


    /**
     * Called only after a successful response; hideTable is the opposite state, used for every
     * failure path.
     */
    public void showTable() {
        this.mTableLayout.setVisibility (View.VISIBLE);
        this.mTxtNoDataFound.setVisibility (View.GONE);
    }

    public void hideTable() {
        this.mTableLayout.setVisibility (View.GONE);
        this.mTxtNoDataFound.setVisibility (View.VISIBLE);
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


    /**
     * The total is set before binding, so a count that fails to parse throws here and leaves the
     * previous adapter in place.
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

        // Without a connection the tap only shows a toast, because the next level would fetch at
        // once.
        if (VolunteerUtils.checkForNetworkConnectivity (mContext)) {
            FragNRICon armyDetailsFrag = new FragNRICon ();
            FragmentTransaction fragmentTransaction = getFragmentManager ().beginTransaction ();
            Bundle bundle = new Bundle ();
            // The user type is fixed to "NRI" here, while the lower levels pass on whatever type
            // they received.
            bundle.putString ("type","NRI");
            bundle.putString ("district",pojo.getName ());
            armyDetailsFrag.setArguments (bundle);
            // Adds the child over this fragment and hides this one; the back-stack entry lets back
            // undo both steps and show this list again without reloading.
            fragmentTransaction.add (R.id.fragment, armyDetailsFrag, getString (R.string.cbn_army_team));
            fragmentTransaction.hide (FragNRIDis.this);
            fragmentTransaction.addToBackStack (null);
            fragmentTransaction.commitAllowingStateLoss ();
        }else {

            Toast.makeText (mContext,getString (R.string.internet_connection),Toast.LENGTH_SHORT).show ();

        }



    }


    public void apiCall() {

        if (VolunteerUtils.checkForNetworkConnectivity (mContext)) {
            NRIorNRARequest NRIorNRARequest = new NRIorNRARequest ();
            NRIorNRARequest.setUserType ("NRI");
            // Type 0 with no district or constituency opens the 0, 1, 2 sequence that FragNRIDis,
            // FragNRICon and FragNRIMan send.
            NRIorNRARequest.setType (0);

            GetNRIorNRADetails getNRIorNRADetails = new GetNRIorNRADetails ();
            String postingDetails = new Gson ().toJson (NRIorNRARequest);
            // A refresh starts another task without cancelling any running one; the last to finish
            // sets the list.
            getNRIorNRADetails.execute (postingDetails);
        } else {
            hideTable ();
            Toast.makeText (mContext, getString (R.string.internet_connection), Toast.LENGTH_SHORT).show ();
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread around doInBackground's worker-thread
     * request.
     */
    public class GetNRIorNRADetails extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute ();
            showProgressBar ();
        }

        @Override
        protected String doInBackground(String... params) {
            return new HttpHelper ().getNRIOrNRATeamDetails (params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute (result);
            Log.d (TAG, " District  Details  " + result);

            try {
                // Hidden first so the spinner is cleared whether the response parses or not.
                hideProgressBar ();
                if (result != null) {
                    Gson gson = new Gson ();
                    NRITeamCountPojoList nriTeam = gson.fromJson (result, NRITeamCountPojoList.class);
                    // Unlike the other levels, an empty list is accepted here: the table is shown
                    // with no rows and a total of 0.
                    if (nriTeam != null && nriTeam.getStatus () == 200 && nriTeam.getUserInfo () != null) {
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

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates refresh_menu with the activity's inflater; the passed-in one goes unused.
        final MenuInflater menuInflater = getActivity ().getMenuInflater ();
        menuInflater.inflate (R.menu.refresh_menu, menu);
        super.onCreateOptionsMenu (menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId ();

        switch (id) {
            // Delegates to HomeActivity's back handling, so mContext must be a HomeActivity.
            case android.R.id.home:

                ((HomeActivity) mContext).onBackPressed ();
                break;
            case R.id.action_refresh:
                apiCall ();
                break;
        }
        return super.onOptionsItemSelected (item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Fixed title, because this level has no district to name.
        super.onPrepareOptionsMenu (menu);
        ((HomeActivity) mContext).setActionBarTitle ("NRI Details");
    }


    /**
     * Adds the string counts as ints, for example "2" and "7" give 9; a null list gives 0, and a
     * null or non-numeric count throws NumberFormatException into onPostExecute's catch.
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
