/*
 * Shows the users of one village in a list, with a count of how many there are, using data fetched
 * from the server. The arguments type, district, con, mandal and village are set by
 * FragTSTeamVillage.clickOnItem. GetVillageClass runs the request, Gson parses the reply into a
 * VillageTeamResponse, and on status 200 the list goes to setDataToRecyecleView with this fragment
 * as the row listener. A fetch starts from onCreateView, from the refresh menu item and from every
 * onPrepareOptionsMenu. Tapping a user name opens FragTSUserDetails over this fragment and hides
 * this one on the back stack, so Back shows it again.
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
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.tsreg.adapter.TSVillageAdapter;
import com.pelviza.volunteer.tsreg.data.TSVillageUser;
import com.pelviza.volunteer.tsreg.data.VillageTeamResponse;
import com.pelviza.volunteer.tsreg.listeners.TSTeamUserListeners;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

public class FragTSTeamUsers extends Fragment implements TSTeamUserListeners {

    private static final String TAG = "FragUsersAppPending";
    private RecyclerView mRecyleViewTeam;
    private ProgressBar mProgressBar;
    /**
     * These are filled from the arguments in onCreateView. The background task reads them when it
     * runs, and village is also used as the action bar title.
     */
    private String bundleType, district, con, mandal, village;
    private Context mContext;
    private TextView mTxtTotal;
    private TableRow mTabTotal;
    /**
     * Holds this fragment itself. It is handed to the adapter so that row taps arrive at
     * clickOnUserName.
     */
    private TSTeamUserListeners mTeamUserListeners;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_ts_team_layout, container, false);
        mContext = getActivity();
        mRecyleViewTeam = view.findViewById(R.id.rv_cbn_village_level);
        mTxtTotal = view.findViewById(R.id.txt_total);
        mTabTotal = view.findViewById(R.id.tb_total_row);
        // The total row starts hidden. Later only the text of mTxtTotal is updated.
        mTabTotal.setVisibility(View.GONE);
        mTeamUserListeners = this;
        // Without arguments no request is made, because district, mandal and village would all be
        // null.
        if (getArguments() != null) {
            bundleType = getArguments().getString("type");
            district = getArguments().getString("district");
            con = getArguments().getString("con");
            mandal = getArguments().getString("mandal");
            village = getArguments().getString("village");
            // mProgressBar is only looked up a few lines below, so the onPreExecute of this first
            // request finds it null and does not show the spinner.
            apiCall();
        } else {
            hideProgressBar();
        }
        mProgressBar = view.findViewById(R.id.progress_bar);
        // Casts the host to AppCompatActivity and expects a support action bar. It shows the bar
        // if hidden and sets the back arrow that the home case of onOptionsItemSelected handles.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing())
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        (((AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        (((AppCompatActivity) getActivity()).getSupportActionBar()).setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        // Required so that the options-menu callbacks below are called for this fragment.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Builds a new adapter on every call instead of updating the old one, so each refresh replaces
     * the whole list.
     */
    public void setDataToRecyecleView(Context context, List<TSVillageUser> data, TSTeamUserListeners mTeamUserListeners) {
        TSVillageAdapter mAdapter = new TSVillageAdapter(context, data, mTeamUserListeners);


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mRecyleViewTeam.setLayoutManager(mLayoutManager);
        mRecyleViewTeam.setItemAnimator(new DefaultItemAnimator());
        mRecyleViewTeam.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Runs each time the menu is prepared. Besides setting the title, it starts another
     * GetVillageClass request whenever village is set and the fragment is attached, without the
     * connectivity check that apiCall makes.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        ((HomeActivity) mContext).setActionBarTitle(village);
        if (village != null && getActivity() != null) {
            new GetVillageClass().execute(village);
        } else {
            hideProgressBar();
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates refresh_menu through the activity's inflater, not the inflater passed in.
        getActivity().getMenuInflater().inflate(R.menu.refresh_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            // Refresh runs the same path as the first load, so a fresh adapter replaces the list.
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
    public void clickOnUserName(TSVillageUser tsVillageUser) {
        // Checks the network first, because FragTSUserDetails starts its own request as soon as it
        // is created.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            FragTSUserDetails details = new FragTSUserDetails();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("phoneNumber", tsVillageUser.getPhoneNumber());
            details.setArguments(bundle);
            // Adding and hiding, instead of replacing, keeps this fragment and its loaded list.
            // addToBackStack lets Back undo both steps.
            transaction.add(R.id.fragment, details, getString(R.string.cbn_army_team));
            transaction.hide(this);
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Fetches the village's user list as a raw string. The request values come from the enclosing
     * fragment's fields, not from the execute arguments.
     */
    public class GetVillageClass extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpHelper httpHelper = new HttpHelper();
            return httpHelper.getTSUserPenAppByVillage(district, mandal, village, bundleType);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideProgressBar();
            // Stops when there is no body or the fragment is detached, so views and mContext are
            // not touched after detaching.
            if (s == null || getActivity() == null) {
                return;
            }
            Gson gson = new Gson();
            // Gson returns null for an empty body, which the next check handles.
            VillageTeamResponse response;
            try {
                response = gson.fromJson(s, VillageTeamResponse.class);
            } catch (JsonParseException e) {
                return;
            }
            if (response != null) {
                // Only status 200 changes the screen. Any other status leaves the previous list
                // and total in place.
                if (response.getStatus() == 200) {
                    setDataToRecyecleView(mContext, response.getList(), mTeamUserListeners);
                    // The total is the row count: a reply with 12 users sets the text to 12.
                    mTxtTotal.setText("" + response.getList().size());
                }
            }

        }
    }

    /**
     * The null check covers calls made before onCreateView has looked up the bar.
     */
    public void showProgressBar() {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
    }

    /**
     * On no network this hides the spinner and shows a toast. Each call starts a new task and does
     * not cancel earlier ones.
     */
    public void apiCall() {
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            new GetVillageClass().execute(village);
        } else {
            hideProgressBar();
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
