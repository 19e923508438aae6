/*
 * Lists app users of a region so the user can pick contacts for an event and pass the picks back
 * to the fragment that opened this screen. onCreateView reads the event level, the event id and an
 * already picked phone-to-name map from the arguments, then starts GetAllUsers to load users for
 * the stored user id and level. When an event id is given and users came back, GetOrganizersTask
 * or GetTrainersTask adds that event's people to the same map. The shared hashMapList, keyed by
 * phone number with names as values, is handed to the adapter on every rebind and grows with picks
 * from the adapter, the phone book screen and the server. The submit action returns the adapter's
 * picks to the target fragment and pops the back stack.
 */
package com.pelviza.volunteer.fragments.fragevents;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.AppUsersAdapter;
import com.pelviza.volunteer.data.feedsdata.infodata.Info;
import com.pelviza.volunteer.data.feedsdata.infodata.InfoData;
import com.pelviza.volunteer.data.feedsdata.usernumber.UserAll;
import com.pelviza.volunteer.data.feedsdata.usernumber.UserNumberDetails;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class FragmentAppUsers extends Fragment {

    private static final String TAG = "FragmentAppUsers";

    private RecyclerView mRvAppUsers;

    private TextView mTxtNoUsers;

    private Context mContext;

    private AppUsersAdapter appUsersAdapter;

    private VolunteerPrefernces mVolunteerPrefernces;

    /**
     * mEventlevel keeps Constituency when there are no arguments or the level holds none of the
     * known words.
     */
    private String userId, mEventlevel = "Constituency";

    private static final int PHONE_CODE = 2003;

    private List<UserNumberDetails> mUserNumberDetails;

    /**
     * Phone number to name; a number that is already present has its name overwritten by each
     * later put or putAll.
     */
    private HashMap<String, String> hashMapList;

    private boolean isOrg;

    /**
     * Zero means no event, and the follow-up organizer or trainer fetch is then skipped.
     */
    private int evenId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_app_users, container, false);
        mContext = getActivity();
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        userId = mVolunteerPrefernces.getUserId();
        mRvAppUsers = (RecyclerView) rootView.findViewById(R.id.rv_app_users);
        mTxtNoUsers = (TextView) rootView.findViewById(R.id.txt_no_users);
        // Starts as an insertion-ordered map but is replaced by whatever map the arguments carry
        // under list; that cast is unchecked.
        hashMapList = new LinkedHashMap<>();

        if (getArguments() != null) {
            if (getArguments().getSerializable("list") != null) {
                hashMapList = ((HashMap<String, String>) getArguments().getSerializable("list"));
            }
            final String eventLevel = getArguments().getString("eventLevel");
            isOrg = getArguments().getBoolean("isOrg", false);
            evenId = getArguments().getInt("eventId", 0);
            // The first matching word wins, checked in the order State, District, Constituency,
            // Mandal, Village. For example, "District Level" gives District, and a string
            // containing none of these words leaves the default.
            if (eventLevel != null) {
                if (eventLevel.contains("State")) {
                    mEventlevel = "State";
                } else if (eventLevel.contains("District")) {
                    mEventlevel = "District";
                } else if (eventLevel.contains("Constituency")) {
                    mEventlevel = "Constituency";
                }else if (eventLevel.contains("Mandal")){
                    mEventlevel = "Mandal";
                }else if (eventLevel.contains("Village")){
                    mEventlevel = "Village";
                }
            }
        }

        // The user fetch starts only when online, with the stored user id and the level chosen
        // above; offline, the empty text and a toast are shown and nothing is loaded.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
             new GetAllUsers().execute(userId, mEventlevel);
        } else {
            mTxtNoUsers.setVisibility(View.VISIBLE);
            mRvAppUsers.setVisibility(View.GONE);
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            }
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
            setHasOptionsMenu(true);
        }
        return rootView;
    }

    /**
     * Creates a new adapter on every call and passes it the shared map, so rebinding after the map
     * grows refreshes the numbers the adapter receives. A null or empty user list shows only the
     * no-users text.
     */
    public void setDataToRecyecleView(Context context, List<UserNumberDetails> mList, HashMap<String, String> hashMapList) {
        if (mList != null && mList.size() != 0) {
            appUsersAdapter = new AppUsersAdapter(context, mList, hashMapList);
            final LinearLayoutManager mLinearlayoyManager = new LinearLayoutManager(context);
            mRvAppUsers.setLayoutManager(mLinearlayoyManager);
            mRvAppUsers.setItemAnimator(new DefaultItemAnimator());
            mRvAppUsers.setAdapter(appUsersAdapter);
            appUsersAdapter.notifyDataSetChanged();
            mTxtNoUsers.setVisibility(View.GONE);
            mRvAppUsers.setVisibility(View.VISIBLE);
        } else {
            mTxtNoUsers.setVisibility(View.VISIBLE);
            mRvAppUsers.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                ((HomeActivity)mContext).onBackPressed();
                break;

            // Picks made in the adapter are merged into the shared map before the map is passed
            // on, so they survive the trip to the contacts screen.
            case R.id.action_phone_book:
                if (appUsersAdapter != null && getActivity() != null) {
                    HashMap<String, String> hashUserslist = appUsersAdapter.getAppUsersList();
                    if (hashUserslist != null && hashUserslist.size() != 0) {
                        this.hashMapList.putAll(hashUserslist);
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", this.hashMapList);
                FragmentConatctsList fragmentConatctsList = new FragmentConatctsList();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The contacts screen is added on top while this fragment is hidden rather than
                // replaced. This fragment is set as its target with PHONE_CODE, so its result
                // comes back through onActivityResult, and commitAllowingStateLoss lets the commit
                // go through even after the state was saved.
                fragmentTransaction.add(R.id.fragment, fragmentConatctsList, getString(R.string.create_event));
                fragmentTransaction.hide(this);
                fragmentConatctsList.setTargetFragment(this, PHONE_CODE);
                fragmentConatctsList.setArguments(bundle);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
                break;

            case R.id.action_submit:
                if (appUsersAdapter != null && getActivity() != null) {
                    Log.d(TAG, "XXXXX " + appUsersAdapter.getAppUsersList());
                    // Only the adapter's current picks are sent back, not the whole merged map; a
                    // null or empty pick list shows a toast and leaves the screen open.
                    final HashMap<String, String> hashUserslist = appUsersAdapter.getAppUsersList();
                    if (hashUserslist != null) {
                        this.hashMapList.putAll(hashUserslist);
                    }
                    if (hashUserslist != null && hashUserslist.size() != 0) {
                        Intent intent2 = new Intent(mContext, FragmentConatctsList.class);
                        intent2.putExtra("list", hashUserslist);
                        // The result is delivered by calling the target's onActivityResult
                        // directly with this fragment's target request code; the Intent serves
                        // only to carry the list extra.
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent2);
                        getFragmentManager().popBackStack();
                    } else {
                        Toast.makeText(mContext, "Please Select the AtLeast One Contact", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "resultcode " + resultCode);
        // Only phone book results are handled. A non-empty returned map is merged and the list is
        // rebuilt from the users already loaded, so if no users were loaded the no-users text
        // stays.
        if (resultCode == Activity.RESULT_OK && requestCode == PHONE_CODE) {
            Log.d(TAG, " phone book ");
            HashMap<String, String> hashList = (HashMap<String, String>) data.getSerializableExtra("list");
            if (hashList != null && hashList.size() != 0) {
                hashMapList.putAll(hashList);
                setDataToRecyecleView(mContext, mUserNumberDetails, hashMapList);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (getActivity() != null) {
            ((HomeActivity)mContext).setActionBarTitle("Members");
            // Inflated in onPrepareOptionsMenu, which runs each time the menu is prepared, so the
            // items are added only when they are not there yet.
            if (menu.findItem(R.id.action_phone_book) == null)
                getActivity().getMenuInflater().inflate(R.menu.app_user_menu, menu);
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Fetches the people linked to the event id in params[0], adds them to the shared map under
     * their phone numbers, and then rebinds the loaded users. The merge happens only when the
     * parsed status is 200 and the response is non-null; otherwise the list stays as it was.
     */
    public class GetTrainersTask extends AsyncTask<String, Void, String> {

        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait....");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = new HttpHelper().getTraInfo(params[0]);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            VolunteerUtils.dismissQuietly(mProgressDialog);

            if (s != null) {
                Gson gson = new Gson();
                InfoData infoData = gson.fromJson(s, InfoData.class);
                if (infoData != null && infoData.getStatus() == 200) {
                    if (infoData.getResponse() != null) {
                        for (Info info : infoData.getResponse()) {
                            hashMapList.put(info.getPhoneNumber(), info.getName());
                        }
                        setDataToRecyecleView(mContext, mUserNumberDetails, hashMapList);
                    }
                }
            }
        }
    }

    /**
     * Follows the same flow as GetTrainersTask but calls getOrgInfo, and it merges whenever the
     * parsed response list is non-null without checking the status.
     */
    public class GetOrganizersTask extends AsyncTask<String, Void, String> {

        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait....");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = new HttpHelper().getOrgInfo(params[0]);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            VolunteerUtils.dismissQuietly(mProgressDialog);
            if (s != null) {
                Gson gson = new Gson();
                InfoData infoData = gson.fromJson(s, InfoData.class);
                if (infoData != null && infoData.getResponse() != null) {
                    for (Info info : infoData.getResponse()) {
                        hashMapList.put(info.getPhoneNumber(), info.getName());
                    }
                    setDataToRecyecleView(mContext, mUserNumberDetails, hashMapList);
                }
            }
        }
    }


    /**
     * Loads the users for params[0], the user id, and params[1], the level. On a 200 status it
     * stores them in mUserNumberDetails for later rebinds. A null body or any other status shows
     * the no-users text, while a 200 with a null list changes nothing.
     */
    public class GetAllUsers extends AsyncTask<String, Void, String> {

        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = new HttpHelper().getAppUserByRegion(params[0], params[1]);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            VolunteerUtils.dismissQuietly(mProgressDialog);
            super.onPostExecute(s);
            Log.d(TAG, " result " + s);
            if (s != null) {
                Gson gson = new Gson();
                UserAll userAll = gson.fromJson(s, UserAll.class);
                if (userAll != null && userAll.getStatus() == 200) {
                    List<UserNumberDetails> mList = userAll.getUserNumberDetailsList();
                    if (mList != null) {
                        Log.d(TAG, " size " + mList.size());
                        mUserNumberDetails = mList;
                        // The users are shown first; the event's organizers or trainers are
                        // fetched next, and the list is rebound again when that task finishes.
                        setDataToRecyecleView(mContext, mList, hashMapList);

                        // The follow-up fetch needs a non-zero event id, a fragment that is still
                        // attached and at least one user; isOrg chooses organizers over trainers.
                        if (evenId != 0 && getActivity() != null && mList.size() != 0) {
                            if (isOrg) {
                                new GetOrganizersTask().execute(evenId + "");
                            } else {
                                new GetTrainersTask().execute(evenId + "");
                            }
                        }
                    }
                } else {
                    mTxtNoUsers.setVisibility(View.VISIBLE);
                    mRvAppUsers.setVisibility(View.GONE);
                }
            } else {
                mTxtNoUsers.setVisibility(View.VISIBLE);
                mRvAppUsers.setVisibility(View.GONE);
            }
        }
    }

}
