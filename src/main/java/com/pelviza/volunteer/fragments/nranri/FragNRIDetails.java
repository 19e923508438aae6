/*
 * Shows a paged list of NRI records fetched over HTTP for the signed-in user, opens a connect
 * screen for a tapped row or from the menu, and opens a role-dependent data screen. onCreateView
 * starts GetNRIDetailsFristTime for the first page, which fills mList or shows the no-data text.
 * Scrolling near the end calls onLoadMore, which runs GetNRIDetails to append the next page. The
 * loading flag keeps the scroll listener from starting another load-more until setLoaded clears
 * it. goToDataFragment picks the screen and its location arguments from the stored user role.
 * onDestroyView cancels both tasks and dismisses their dialogs.
 */
package com.pelviza.volunteer.fragments.nranri;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.fragments.nranri.data.NRAPojo;
import com.pelviza.volunteer.fragments.nranri.data.NRIDetailsAdapter;
import com.pelviza.volunteer.fragments.nranri.data.NRIPojo;
import com.pelviza.volunteer.fragments.nranri.data.NRIUsers;
import com.pelviza.volunteer.fragments.uploadednridetails.FragNRICon;
import com.pelviza.volunteer.fragments.uploadednridetails.FragNRIDis;
import com.pelviza.volunteer.fragments.uploadednridetails.FragNRIMan;
import com.pelviza.volunteer.fragments.uploadednridetails.FragNRIVillage;
import com.pelviza.volunteer.listeners.OnLoadMoreListener;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements RvItemClick so the adapter can call back on taps, and OnLoadMoreListener so the
 * scroll listener can ask for the next page.
 */
public class FragNRIDetails extends Fragment implements RvItemClick, OnLoadMoreListener {


    /**
     * Type value both tasks send to HttpHelper.getNRINRAUsers; goToDataFragment also passes it
     * under "type".
     */
    public static final String TYPE_NRI = "nri";

    private TextView mTxtNoDataFound;
    private RecyclerView mRvDetails;
    private VolunteerPrefernces mPrefs;
    private Context mContext;
    /**
     * Rows shared with the adapter built over this list; the tasks append to it in onPostExecute,
     * and its size sets the load-more request. It is recreated empty on each onCreateView.
     */
    private List<NRIPojo> mList;
    private NRIDetailsAdapter nriDetailsAdapter;

    /**
     * A load-more starts once the count is at most the last visible position plus 10, e.g. 30
     * items with position 20 visible gives 30 <= 30.
     */
    private int visibleThreshold = 10;
    private int lastVisibleItem, totalItemCount;

    private LinearLayoutManager mLayoutManager;
    /**
     * Guards only the load-more path; the first-page task neither sets nor clears it.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Kept so onDestroyView can cancel the tasks and dismiss their dialogs; each load-more
     * replaces mLoadMoreTask.
     */
    private GetNRIDetailsFristTime mFirstTask;
    private GetNRIDetails mLoadMoreTask;
    /**
     * A second prefs object over the same context as mPrefs; goToDataFragment reads the role and
     * location values from it.
     */
    private VolunteerPrefernces mVolunteerPrefernces;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_nri_details, container, false);
        // The host activity, later cast to HomeActivity in onResume and onOptionsItemSelected.
        mContext = getActivity();
        mPrefs = new VolunteerPrefernces(mContext);
        mList = new ArrayList<>();
        onLoadMoreListener = this;
        mRvDetails = (RecyclerView) view.findViewById(R.id.rv_details);
        mTxtNoDataFound = (TextView) view.findViewById(R.id.txt_no_data_found);
        mVolunteerPrefernces  = new VolunteerPrefernces(mContext);

        // Assumes an AppCompatActivity host with a support action bar; the back arrow it adds
        // arrives as android.R.id.home.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        // Needed for the menu callbacks below to reach this fragment.
        setHasOptionsMenu(true);

        // With no connection only a toast appears and the list stays empty, with neither showRv
        // nor hideRv called.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            mFirstTask = new GetNRIDetailsFristTime();
            mFirstTask.execute();
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        mLayoutManager = new LinearLayoutManager(mContext);
        mRvDetails.setLayoutManager(mLayoutManager);
        mRvDetails.setHasFixedSize(true);
        // The first task's onPostExecute is posted to the main thread and runs after this method
        // returns, so the adapter exists when it is notified.
        nriDetailsAdapter = new NRIDetailsAdapter(mContext, mList, this);
        mRvDetails.setAdapter(nriDetailsAdapter);

        mRvDetails.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = mLayoutManager.getItemCount();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                if (!loading
                        && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // End has been reached
                    // Cleared in GetNRIDetails.onPostExecute when the request ends, or in
                    // onLoadMore() when no request is sent.
                    loading = true;
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });

        return view;
    }

    /**
     * Used by the first-page task for every outcome except a non-empty 200 response.
     */
    public void hideRv() {
        mRvDetails.setVisibility(View.GONE);
        mTxtNoDataFound.setVisibility(View.VISIBLE);
    }

    public void showRv() {
        mRvDetails.setVisibility(View.VISIBLE);
        mTxtNoDataFound.setVisibility(View.GONE);
    }

    /**
     * This fragment acts only on NRI item clicks; this callback does nothing.
     */
    @Override
    public void clickOnNRAItem(NRAPojo data) {

    }

    /**
     * Opens FragConnectNRI for the tapped row, passed as a Serializable under "data", added over
     * this hidden fragment; Back undoes both the add and the hide.
     */
    @Override
    public void clickOnNRIIItem(NRIPojo data) {
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        Fragment fragment = new FragConnectNRI();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.fragment, fragment, getString(R.string.nri_connect));
        // Arguments are set before commit, so the fragment has them when created.
        fragment.setArguments(args);
        transaction.hide(this);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Runs after the scroll listener sets loading; without a connection the flag is cleared at
     * once so a later scroll retries.
     */
    @Override
    public void onLoadMore() {
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            mLoadMoreTask = new GetNRIDetails();
            mLoadMoreTask.execute();
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            setLoaded();
        }
    }

    /**
     * Lets the scroll listener trigger the next load-more.
     */
    public void setLoaded() {
        loading = false;
    }


    /**
     * Requires the host to be HomeActivity; the title is set on every resume.
     */
    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.nri_details));
        super.onResume();
    }

    /**
     * Inflates nri_menu only when action_create is absent, so repeated calls don't add duplicate
     * items.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (menu.findItem(R.id.action_create) == null) {
            getActivity().getMenuInflater().inflate(R.menu.nri_menu, menu);
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Home goes back through the activity; action_create opens FragConnectNRI without arguments,
     * action_data calls goToDataFragment, and other ids do nothing here. The super result is
     * returned in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            ((HomeActivity) mContext).onBackPressed();
        } else {
            switch (item.getItemId()) {
                case R.id.action_create:
                    Fragment fragment = new FragConnectNRI();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.add(R.id.fragment, fragment, getString(R.string.nri_connect));
                    transaction.hide(this);
                    transaction.addToBackStack(null);
                    transaction.commitAllowingStateLoss();
                    break;
                case R.id.action_data:
                    goToDataFragment();
                    break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a data screen chosen by the stored role, always passing "type" as "nri" plus location
     * filters read from prefs; the branches are tested in order and the first match wins.
     */
    public void goToDataFragment() {
        Bundle args = new Bundle();
        int userRole = mVolunteerPrefernces.getUserRole();
        args.putString("type", TYPE_NRI);
        // This initial value is replaced in every branch below.
        Fragment fragment = new FragNRIDis();
        // The screen to open and the location filters passed depend on the user's role group
        if (userRole == 18 || userRole == 11 || userRole == 10 || userRole == 9) {
            // Roles 9, 10, 11 and 18 match here, so 10 and 11 never reach the range in the next
            // branch; only the type is passed.
            fragment = new FragNRIDis();
        } else if (userRole == 7 || (userRole >= 10 && userRole <= 17)) {
            // Role 7 and roles 12 to 17 get the same screen with only the type, e.g. role 12 fails
            // the first test and matches here.
            fragment = new FragNRIDis();
        } else if (userRole == 28 || (userRole >= 21 && userRole <= 27)) {
            // Roles 21 to 28 add the district.
            fragment = new FragNRICon();
            args.putString("district",mVolunteerPrefernces.getUserDis());
        } else if (userRole == 38 || (userRole >= 31 && userRole <= 37)) {
            // Roles 31 to 38 add district and "con".
            fragment = new FragNRIMan();
            args.putString("district",mVolunteerPrefernces.getUserDis());
            args.putString("con",mVolunteerPrefernces.getUserCon());
        } else if (userRole == 48 || (userRole >= 41 && userRole <= 47)) {
            // Roles 41 to 48 add district, "con" and "mandal".
            fragment = new FragNRIVillage();
            args.putString("district",mVolunteerPrefernces.getUserDis());
            args.putString("con",mVolunteerPrefernces.getUserCon());
            args.putString("mandal",mVolunteerPrefernces.getUserMandal());
        } else if (userRole == 58 || (userRole >= 51 && userRole <= 57)) {
            // Roles 51 to 58 add all four location values, the same as the final else.
            fragment = new FragNRIVillage();
            args.putString("district",mVolunteerPrefernces.getUserDis());
            args.putString("con",mVolunteerPrefernces.getUserCon());
            args.putString("mandal",mVolunteerPrefernces.getUserMandal());
            args.putString("village",mVolunteerPrefernces.getUserVillage());
        } else if (userRole == 6 || userRole == 0) {
            // Roles 0 and 6 get the same screen and arguments as roles 41 to 48.
            fragment = new FragNRIVillage();
            args.putString("district",mVolunteerPrefernces.getUserDis());
            args.putString("con",mVolunteerPrefernces.getUserCon());
            args.putString("mandal",mVolunteerPrefernces.getUserMandal());
        } else {
            // Any other role, e.g. 99 or a negative value, gets FragNRIVillage with all four
            // location values.
            fragment = new FragNRIVillage();
            args.putString("district",mVolunteerPrefernces.getUserDis());
            args.putString("con",mVolunteerPrefernces.getUserCon());
            args.putString("mandal",mVolunteerPrefernces.getUserMandal());
            args.putString("village",mVolunteerPrefernces.getUserVillage());
        }

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Arguments are attached before commit; the screen is added over this hidden fragment and
        // Back undoes both.
        fragment.setArguments(args);
        transaction.add(R.id.fragment, fragment, getString(R.string.cbn_army_team));
        transaction.hide(this);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Fetches the next page and appends it to mList, showing a progress dialog while running and
     * always clearing loading at the end.
     */
    public class GetNRIDetails extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... urls) {
            // Sends the list size plus one, e.g. "11" once 10 rows are loaded; the first-page task
            // sends "1".
            String jsonStr = new HttpHelper().getNRINRAUsers(TYPE_NRI,
                    String.valueOf(mList.size() + 1),mPrefs.getUserId());
            return jsonStr;
        }


        @Override
        protected void onPostExecute(String s) {

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }

            super.onPostExecute(s);

            // A null body skips parsing and leaves the list unchanged.
            if (s != null) {
                Gson gson = new Gson();
                try
                {
                    NRIUsers nriUsers = gson.fromJson(s,NRIUsers.class);
                    // Any status but 200, or a body Gson parses to null, leaves the list
                    // unchanged.
                    if (nriUsers != null && nriUsers.getStatus() == 200) {
                        // A null row is appended and removed at once with matching notifications,
                        // so mList gains only the new rows.
                        mList.add(null);
                        nriDetailsAdapter.notifyItemInserted(mList.size() - 1);

                        mList.remove(mList.size() - 1);
                        nriDetailsAdapter.notifyItemRemoved(mList.size());
                        // Each row gets its own insert notification at the new last index; a null
                        // users list throws here and the catch swallows it.
                        for (NRIPojo data : nriUsers.getUsers()) {
                            mList.add(data);
                            nriDetailsAdapter.notifyItemInserted(mList.size() - 1);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            // Runs for any response, including null and failures, so scrolling can request
            // again.
            setLoaded();
        }
    }

    /**
     * Cancels both tasks with interruption and dismisses their dialogs, since a cancelled
     * AsyncTask skips onPostExecute; clearing loading lets a recreated view page again.
     */
    @Override
    public void onDestroyView() {
        if (mFirstTask != null) {
            mFirstTask.cancel(true);
            if (mFirstTask.mProgressDialog != null) {
                mFirstTask.mProgressDialog.dismiss();
            }
        }
        if (mLoadMoreTask != null) {
            mLoadMoreTask.cancel(true);
            if (mLoadMoreTask.mProgressDialog != null) {
                mLoadMoreTask.mProgressDialog.dismiss();
            }
        }
        setLoaded();
        super.onDestroyView();
    }

    /**
     * Loads the first page once per view, filling the list or showing the no-data text; it does
     * not touch the loading flag.
     */
    public class GetNRIDetailsFristTime extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... urls) {
            String jsonStr = new HttpHelper().getNRINRAUsers(TYPE_NRI,
                    "1",mPrefs.getUserId());
            return jsonStr;
        }


        @Override
        protected void onPostExecute(String s) {

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }

            super.onPostExecute(s);

            if (s != null) {
                Gson gson = new Gson();
                try
                {
                    NRIUsers nriUsers = gson.fromJson(s,NRIUsers.class);
                    if (nriUsers != null && nriUsers.getStatus() == 200) {
                        // Only a 200 status with a non-empty users list shows the list; any other
                        // status, an empty or null list, a null body or a parse exception calls
                        // hideRv.
                        if (nriUsers.getUsers() != null && nriUsers.getUsers().size() != 0) {
                            mList.addAll(nriUsers.getUsers());
                            nriDetailsAdapter.notifyDataSetChanged();
                            showRv();
                        } else {
                            hideRv();
                        }
                    } else {
                        hideRv();
                    }
                }
                catch (Exception e)
                {
                    hideRv();
                    e.printStackTrace();
                }
            } else {
                hideRv();
            }

        }
    }
}
