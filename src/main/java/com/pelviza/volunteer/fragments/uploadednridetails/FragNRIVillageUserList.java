/*
 * Shows the NRI users of one village in a list that is fetched from the server. Arguments give the
 * user type and the district, constituency, mandal and village filters. apiCall turns these into a
 * JSON request and runs GetNRIorNRADetails, which calls HttpHelper off the UI thread and parses
 * the reply with Gson. The parsed list goes to a RecyclerView, or the no-data text is shown
 * instead. A row tap comes back through the listener interface and stacks a detail fragment over
 * this one, and the refresh menu item runs the same request again.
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
import com.pelviza.volunteer.fragments.uploadednridetails.adapter.NRIOrNRIUserAdapter;
import com.pelviza.volunteer.fragments.uploadednridetails.data.NRINRAUserItemLists;
import com.pelviza.volunteer.fragments.uploadednridetails.data.NRIOrNRAUserItem;
import com.pelviza.volunteer.fragments.uploadednridetails.data.NRIorNRARequest;
import com.pelviza.volunteer.fragments.uploadednridetails.linteners.NRITeamUserItemListeners;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Implements the row-click listener itself, so taps in the adapter come back to
 * clickOnNRIUserItem.
 */
public class FragNRIVillageUserList extends Fragment implements NRITeamUserItemListeners {

    private static final String TAG = "FragNRIVillageUserList";

    /**
     * Bundle key under which the tapped user's id goes to the detail fragment.
     */
    public static final String ID = "id";

    private RecyclerView mRvNRIUsersList;
    private ProgressBar mProgressBar;
    private Context mContext;
    private TableLayout mTableLayout;
    private TextView mTxtNoDataFound;
    /**
     * Filter values from the arguments; they stay null when no arguments were given and are still
     * put into the request.
     */
    private String userType, dis, con;
    private String mandal, village;
    /**
     * Always this fragment; it is handed to each new adapter as its click listener.
     */
    private NRITeamUserItemListeners nriTeamUserItemListeners;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_nri_village_user_list_layout, container, false);

        // The host activity, used for the adapter, connectivity checks, toasts and the casts to
        // HomeActivity.
        mContext = getActivity();

        mRvNRIUsersList = (RecyclerView) view.findViewById(R.id.rv_nri_list_data);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mTableLayout = (TableLayout) view.findViewById(R.id.table_layout);
        mTxtNoDataFound = (TextView) view.findViewById(R.id.txt_no_data_found);

        nriTeamUserItemListeners = this;

        if (getArguments() != null) {

            userType = getArguments().getString("type");
            dis = getArguments().getString("district");
            con = getArguments().getString("con");
            mandal = getArguments().getString("mandal");
            village = getArguments().getString("village");
        }

        // The up arrow and the title set in onPrepareOptionsMenu need a visible action bar.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);

        // Without this the framework never calls onCreateOptionsMenu or onPrepareOptionsMenu for
        // this fragment.
        setHasOptionsMenu(true);

        // Must run after the arguments are read, because apiCall builds its request from those
        // fields.
        apiCall();

        return view;
    }

    /**
     * Builds a new adapter on every call, so a refresh replaces the shown list instead of adding
     * to it.
     */
    public void setDataToRecyecleView(ArrayList<NRIOrNRAUserItem> nriOrNRAUserItems) {

        NRIOrNRIUserAdapter adapter = new NRIOrNRIUserAdapter(mContext, nriOrNRAUserItems, nriTeamUserItemListeners);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvNRIUsersList.setLayoutManager(layoutManager);
        mRvNRIUsersList.setItemAnimator(new DefaultItemAnimator());
        mRvNRIUsersList.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    /**
     * showTable and hideTable are opposite toggles: exactly one of the table and the no-data text
     * is visible.
     */
    public void showTable() {
        mTableLayout.setVisibility(View.VISIBLE);
        mTxtNoDataFound.setVisibility(View.GONE);
    }

    public void hideTable() {
        mTableLayout.setVisibility(View.GONE);
        mTxtNoDataFound.setVisibility(View.VISIBLE);
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread;
     * as an inner class it reaches the fragment's views directly.
     */
    public class GetNRIorNRADetails extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar();
        }

        @Override
        protected String doInBackground(String... strings) {
            HttpHelper httpHelper = new HttpHelper();
            // strings[0] is the JSON body built in apiCall; the raw response string, possibly
            // null, goes to onPostExecute.
            return httpHelper.getNRIOrNRATeamDetails(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d(TAG, " Village user Details  "+s);
            try {
                // Hidden first so the spinner goes away on every branch below, including a parse
                // exception.
                hideProgressBar();

                if (s != null) {

                    NRINRAUserItemLists nriInfoItemLists = new Gson().fromJson(s, NRINRAUserItemLists.class);

                    // The list is shown only for status 200 with a non-null user list; a 200 reply
                    // with an empty list shows the table with no rows.
                    if (nriInfoItemLists != null && nriInfoItemLists.getStatus() == 200 && nriInfoItemLists.getUserInfo() != null) {

                        setDataToRecyecleView(nriInfoItemLists.getUserInfo());
                        showTable();

                    } else {
                        hideTable();
                    }

                } else {
                    hideTable();
                }

            } catch (Exception e) {
                hideTable();
                e.printStackTrace();
            }
        }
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

    @Override
    public void clickOnNRIUserItem(NRIOrNRAUserItem userItem) {

        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            FragNRIUserDetails fragNRIUserDetails = new FragNRIUserDetails();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("type", userType);
            bundle.putString(ID, userItem.getId());
            fragNRIUserDetails.setArguments(bundle);
            // Add plus hide, rather than replace, keeps this fragment and its loaded list alive
            // underneath; popping the back stack shows it again.
            fragmentTransaction.add(R.id.fragment, fragNRIUserDetails, getString(R.string.cbn_army_team));
            fragmentTransaction.hide(FragNRIVillageUserList.this);
            fragmentTransaction.addToBackStack(null);
            // Does not throw if state was already saved, but the transaction may then be lost on
            // restore.
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        HomeActivity homeActivity = (HomeActivity) mContext;

        // A null village gives the title "null NRI Details", since Java string concatenation
        // prints null.
        homeActivity.setActionBarTitle(village + " NRI Details");

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        getActivity().getMenuInflater().inflate(R.menu.refresh_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Each refresh makes a new AsyncTask, because one AsyncTask instance can be executed
            // only once.
            case R.id.action_refresh:

                apiCall();

                break;

            case android.R.id.home:

                // The up arrow goes through the activity's back handling, which pops the
                // transaction added in clickOnNRIUserItem.
                HomeActivity homeActivity = (HomeActivity) mContext;
                homeActivity.onBackPressed();

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void apiCall() {

        // Offline, no request is made: the no-data text replaces the table and a toast is shown.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {

            NRIorNRARequest request = new NRIorNRARequest();
            request.setUserType(userType);
            // The constant 4 is sent as the numeric type next to the user-type string.
            request.setType(4);
            request.setDistrict(dis);
            request.setConstituency(con);
            request.setMandal(mandal);
            request.setVillage(village);

            // Gson serialises the request object into the JSON string that becomes strings[0] in
            // doInBackground.
            String jsonRequest = new Gson().toJson(request);

            new GetNRIorNRADetails().execute(jsonRequest);

        } else {
            hideTable();
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
