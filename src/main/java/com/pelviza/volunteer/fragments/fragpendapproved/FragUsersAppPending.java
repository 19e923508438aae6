/*
 * Shows the users of one village as a list, loaded from the server using the type, district,
 * mandal, village and city passed in the fragment arguments. onCreateView reads the arguments and
 * starts a GetVillageClass task, which calls HttpHelper off the main thread, parses the JSON into
 * a UserVillage with Gson and, on status 200, fills the RecyclerView through CBNVillUserAdapter
 * and writes the row count. The fragment is its own TeamUserListeners, so the adapter reports taps
 * back to clickOnUserName. That method adds a detail fragment over this one on the back stack. The
 * refresh item and every menu preparation start the same fetch again.
 */
package com.pelviza.volunteer.fragments.fragpendapproved;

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
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.CBNVillUserAdapter;
import com.pelviza.volunteer.data.feedsdata.villageusers.UserData;
import com.pelviza.volunteer.data.feedsdata.villageusers.UserVillage;
import com.pelviza.volunteer.fragments.fragcommittee.FragUserCommDetails;
import com.pelviza.volunteer.listeners.TeamUserListeners;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.List;

public class FragUsersAppPending extends Fragment implements TeamUserListeners {

    private static final String TAG = "FragUsersAppPending";
    private RecyclerView mRecyleViewTeam;
    private Context mContext;
    private ProgressBar mProgressBar;
    /**
     * Always this fragment; it is handed to each new adapter so that row taps reach
     * clickOnUserName.
     */
    private TeamUserListeners mTeamUserListeners;
    /**
     * Read once from the arguments in onCreateView and reused by every fetch; village also becomes
     * the action bar title.
     */
    private String village, bundleType;
    private String district;
    private String con;
    private String mandal;
    private String nraCity;
    /**
     * Shows the number of rows from the last response that had status 200.
     */
    private TextView mTxtTotal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_users_app_pending, container, false);
        mContext = getActivity();
        mRecyleViewTeam = (RecyclerView) rootView.findViewById(R.id.rv_cbn_village_level);
        mTxtTotal =(TextView)rootView.findViewById(R.id.txt_total);
        mTeamUserListeners = this;
        // Without arguments no fetch starts, because the request needs the location fields.
        if (getArguments() != null) {
            bundleType = getArguments().getString("type");
            district = getArguments().getString("district");
            con = getArguments().getString("con");
            mandal = getArguments().getString("mandal");
            village = getArguments().getString("village");
            nraCity = getArguments().getString("city");
            apiCall();
        } else {
            hideProgressBar();
        }

        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);


        // The host must be an AppCompatActivity with a support action bar; showing it with a back
        // arrow lets the home button reach onOptionsItemSelected.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        // Without this, the fragment's options menu callbacks, including onPrepareOptionsMenu, are
        // not called.
        setHasOptionsMenu(true);

        return rootView;
    }

    /**
     * Builds a new adapter and layout manager on every call, so each fetch replaces the whole list
     * instead of appending to it.
     */
    public void setDataToRecyecleView(Context context, List<UserData> userDataVillage, TeamUserListeners mTeamUserListeners) {
        CBNVillUserAdapter cbnVillUserAdapter = new CBNVillUserAdapter(context, userDataVillage, mTeamUserListeners);
        LinearLayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(context);
        mRecyleViewTeam.setLayoutManager(mLayoutManager);
        mRecyleViewTeam.setItemAnimator(new DefaultItemAnimator());
        mRecyleViewTeam.setAdapter(cbnVillUserAdapter);
        cbnVillUserAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        ((HomeActivity) mContext).setActionBarTitle(village);
        // A type of NRA or NRI, in any case, extends the title; for example, village X with type
        // nri gives "X nri Team". Any other type, or null, shows only the village name.
        if(bundleType !=null && (bundleType.equalsIgnoreCase("NRA") || bundleType.equalsIgnoreCase("NRI"))){
            ((HomeActivity) mContext).setActionBarTitle(village + " "+ bundleType +" Team");
        } else {
            ((HomeActivity) mContext).setActionBarTitle(village);
        }
        // Every menu preparation starts another fetch while a village is known and the fragment is
        // attached; otherwise the progress bar is hidden.
        if(village !=null && getActivity() !=null)
            new GetVillageClass().execute(village);
        else
            hideProgressBar();
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.refresh_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Refresh reruns apiCall and its connectivity check; home hands back navigation to the
        // host activity.
        switch (item.getItemId()) {
            case R.id.action_refresh:
                apiCall();
                break;

            case android.R.id.home:
                ((HomeActivity) mContext).onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by the adapter when a user name is tapped; with no connection only a toast is shown.
     */
    @Override
    public void clickOnUserName(UserData mUserData) {

        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {

            String status = mUserData.getStatus();
            String phoneNumber = mUserData.getPhoneNumber();

            // Approved users, matched ignoring case, open FragUserCommDetails with just the phone
            // number. Any other status, including null, opens FragUserProfilePenApprov with both
            // the phone number and the status.
            if (status != null && status.equalsIgnoreCase("Approved")) {

                if (getActivity() != null) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("phoneNumber", phoneNumber);
                    FragUserCommDetails mFragUserCommDetails = new FragUserCommDetails();
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.fragment, mFragUserCommDetails, "users pending");
                    // The new fragment is added and this one is hidden rather than replaced, so
                    // this list keeps its views and reappears when the back stack entry is popped.
                    fragmentTransaction.hide(this);
                    mFragUserCommDetails.setArguments(mBundle);
                    fragmentTransaction.addToBackStack(null);
                    // commitAllowingStateLoss still commits after the activity has saved its
                    // state; the transaction is then lost if the activity is recreated.
                    fragmentTransaction.commitAllowingStateLoss();

                    // Closes the soft keyboard only when some view has focus, because it needs
                    // that view's window token.
                    if(getActivity().getCurrentFocus()!=null)
                        VolunteerUtils.closeKeyboard(mContext,getActivity().getCurrentFocus().getWindowToken());
                }
            } else {
                FragUserProfilePenApprov mFrautProPenApp = new FragUserProfilePenApprov();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                Bundle mBundle = new Bundle();
                mBundle.putString("phoneNumber", phoneNumber);
                mBundle.putString("status", status);
                mFrautProPenApp.setArguments(mBundle);
                fragmentTransaction.add(R.id.fragment, mFrautProPenApp, getString(R.string.cbn_army_team));
                fragmentTransaction.hide(this);
                fragmentTransaction.addToBackStack(null);
                // A plain commit throws IllegalStateException if it runs after the activity has
                // saved its state.
                fragmentTransaction.commit();
            }
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

    }

    public void showProgressBar() {
        // The bar can still be null here, because it is looked up only after the arguments are
        // read.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Inner task, so it reads the fragment's location fields directly; the village passed to
     * execute is never read from params.
     */
    public class GetVillageClass extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpHelper mHttpHelper = new HttpHelper();
            // The returned string is handed to onPostExecute on the main thread.
            return mHttpHelper.getUserPenAppByVillage(district, mandal, village,bundleType,nraCity);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideProgressBar();
            // The getActivity check skips the update when the fragment was detached while the
            // request ran.
            if (s != null && getActivity()!=null) {
                Gson mGson = new Gson();
                UserVillage mUserVillage = mGson.fromJson(s, UserVillage.class);
                    // Only status 200 with a non-null list updates the screen; any other response
                    // leaves the previous list and total in place.
                    if(mUserVillage.getStatus() == 200){
                        if(mUserVillage.getList()!=null){
                            setDataToRecyecleView(mContext, mUserVillage.getList(), mTeamUserListeners);
                            // The total is the list size; for example, 12 rows display "12".
                            mTxtTotal.setText(""+mUserVillage.getList().size());
                        }
                    }
            }
        }
    }

    /**
     * Shared by the first load and the refresh item; when offline it hides the bar and shows a
     * toast instead of fetching.
     */
    public void apiCall(){
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            new GetVillageClass().execute(village);
        } else {
            hideProgressBar();
            Toast.makeText(mContext,getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
        }
    }
}
