/*
 * Shows the members of one district's committee in a list that is loaded from the server and can
 * be switched to another district from the menu. onCreateView reads the user's district and role
 * from preferences and starts a GetCommittes task. The task fetches JSON in the background, parses
 * it with Gson and passes the list to setDataToRecyecleView, which stores it in committeNumberList
 * and binds a new adapter. The adapter calls back into callListener to dial a member and into
 * clickOnRVItem to open that member's details. The menu's contact item passes the stored list to
 * goToCallFragment. Both navigations add a fragment on top, hide this one and push it onto the
 * back stack.
 */
package com.pelviza.volunteer.fragments.fragcommittee;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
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
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.CommitteeDetailsAdapter;
import com.pelviza.volunteer.calls.CallAdapterPojo;
import com.pelviza.volunteer.calls.FragCall;
import com.pelviza.volunteer.data.feedsdata.committeedetails.CommitteNumber;
import com.pelviza.volunteer.data.feedsdata.committeedetails.CommittesList;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.listeners.ClickRVItem;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * District committe details
 */

public class FragmentDistrictCommitee extends Fragment implements CallListener, ClickRVItem {

    /**
     * Request code that links the requestPermissions calls to the branch taken in
     * onRequestPermissionsResult.
     */
    private static final int CALL_SETTINGS = 1101;

    private RecyclerView mRvDisCommitte;
    private Context mContext;
    /**
     * This field and clickRVItem both hold this fragment itself and are handed to every adapter
     * built in setDataToRecyecleView.
     */
    private CallListener mCallListener;
    private ClickRVItem clickRVItem;
    private TextView mTxtNoCommitte;

    private VolunteerPrefernces mVolunteerPrefernces;

    /**
     * Read once in onCreateView; onCreateOptionsMenu uses it to decide whether the filter item is
     * visible.
     */
    private int role;

    /**
     * Last list delivered by a finished task. It stays null until the first load succeeds, which
     * goToCallFragment allows for.
     */
    private List<CommitteNumber> committeNumberList;

    /**
     * District shown in the action bar title. It is also the query sent to the server, except for
     * Nellore, which is queried under a longer name.
     */
    private String district;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View disView = inflater.inflate(R.layout.fragment_dis_commitee, container, false);

        mContext = getContext();
        mRvDisCommitte = (RecyclerView) disView.findViewById(R.id.rv_dis_committee_details);
        mTxtNoCommitte = (TextView) disView.findViewById(R.id.no_committe);

        mCallListener = this;
        clickRVItem = this;

        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        role = mVolunteerPrefernces.getUserRole();

        //Setting toolbar
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            }
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
            // The options menu, and with it the district switching, is enabled only when the
            // activity has a support action bar.
            setHasOptionsMenu(true);
        }

        //get district from preferences
        String dis = mVolunteerPrefernces.getUserDis();
        // Falls back to Prakasam when no district is saved in preferences.
        if (dis != null) {
            district = "" + dis;
        } else {
            district ="Prakasam";
        }


        // The fetch runs asynchronously, so the list and committeNumberList are filled only later,
        // in onPostExecute.
        new GetCommittes().execute(district);

        return disView;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each district item sets the field, updates the title and starts a fresh task. A tap
        // while a load is still running starts a second task, and whichever finishes last fills
        // the list.
        switch (item.getItemId()) {

            //Back
            case android.R.id.home:
                ((HomeActivity) mContext).onBackPressed();
                break;

            //District
            case R.id.action_anatapur:
                district = "Anantapur";
                ((HomeActivity) mContext).setActionBarTitle(district);
                new GetCommittes().execute(district);
                break;

            case R.id.action_chittor:
                district = "Chittoor";
                ((HomeActivity) mContext).setActionBarTitle(district);
                new GetCommittes().execute(district);
                break;

            case R.id.action_east_godavari:
                district = "East Godavari";
                ((HomeActivity) mContext).setActionBarTitle(district);
                new GetCommittes().execute(district);
                break;

            case R.id.action_guntur:
                district = "Guntur";
                ((HomeActivity) mContext).setActionBarTitle(district);
                new GetCommittes().execute(district);
                break;

            case R.id.action_kadapa:
                district = "Kadapa";
                ((HomeActivity) mContext).setActionBarTitle(district);
                new GetCommittes().execute(district);
                break;

            case R.id.action_krishna:
                district = "Krishna";
                ((HomeActivity) mContext).setActionBarTitle(district);
                new GetCommittes().execute(district);
                break;

            case R.id.action_kurnool:
                district = "Kurnool";
                ((HomeActivity) mContext).setActionBarTitle(district);
                new GetCommittes().execute(district);
                break;

            case R.id.action_nellore:
                district = "Nellore";
                ((HomeActivity) mContext).setActionBarTitle(district);
                // The title and the district field keep the short name, but the server is queried
                // with this longer string.
                String s = "Sri Potti Sriramulu Nellore";
                new GetCommittes().execute(s);
                break;

            case R.id.action_prakasam:
                district = "Prakasam";
                ((HomeActivity) mContext).setActionBarTitle(district);
                new GetCommittes().execute(district);
                break;

            case R.id.action_srikakulam:
                district = "Srikakulam";
                ((HomeActivity) mContext).setActionBarTitle(district);
                new GetCommittes().execute(district);
                break;

            case R.id.action_visakhapatnam:
                district = "Visakhapatnam";
                ((HomeActivity) mContext).setActionBarTitle(district);
                new GetCommittes().execute(district);
                break;

            case R.id.action_vizianagaram:
                district = "Vizianagaram";
                ((HomeActivity) mContext).setActionBarTitle(district);
                new GetCommittes().execute(district);
                break;

            case R.id.action_west_godavari:
                district = "West Godavari";
                ((HomeActivity) mContext).setActionBarTitle(district);
                new GetCommittes().execute(district);
                break;

            case R.id.con_menu:
                //go to call fragment
                goToCallFragment(committeNumberList);
                break;

        }

        // Handled items still return the superclass result rather than true.
        return super.onOptionsItemSelected(item);
    }


    public void setDataToRecyecleView(Context context, List<CommitteNumber> mListCommittes) {
        // Kept so that the contact menu item can reuse the loaded members without another request.
        committeNumberList = mListCommittes;
        // Each load builds a new adapter instead of updating the existing one.
        CommitteeDetailsAdapter adapter = new CommitteeDetailsAdapter(context, mListCommittes, mCallListener, clickRVItem);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRvDisCommitte.setLayoutManager(layoutManager);
        mRvDisCommitte.setItemAnimator(new DefaultItemAnimator());
        mRvDisCommitte.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates with the activity's inflater rather than the one passed in.
        MenuInflater menuInflater = getActivity().getMenuInflater();
        menuInflater.inflate(R.menu.filter_dis_menu, menu);

        // Role values 9, 10 and 11 through 18 show the filter item, and every other value hides
        // it. For example, role 12 shows it and role 19 hides it.
        if (role == 10 || role == 9 || (role >= 11 && role <= 18)) {
            menu.findItem(R.id.action_filter).setVisible(true);
        } else {
            menu.findItem(R.id.action_filter).setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        ((HomeActivity) mContext).setActionBarTitle(district);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void callListener(String mPhone) {

        // When the permission is missing, the check requests it and this tap dials nothing, so the
        // user has to tap again after granting it.
        if (checkPermission()) {
            dialingNumber(mPhone);
        }

    }

    private boolean checkPermission() {
        // Collects the missing permissions. Only CALL_PHONE is checked, so the list holds at most
        // one entry.
        int resultCall = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (resultCall != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), CALL_SETTINGS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == CALL_SETTINGS) {
            Map<String, Integer> perms = new HashMap<>();
            // Seeding the map with GRANTED means an empty result, such as a cancelled request,
            // shows no toast. For example, if permissions has length 0, the loop never runs, the
            // lookup returns GRANTED and nothing is shown.
            perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);

            for (int i = 0; i < permissions.length; i++) {
                // Actual results overwrite the seed entry for CALL_PHONE.
                perms.put(permissions[i], grantResults[i]);
            }

            if (perms.get(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "Call_Phone permission was NOT granted.", Toast.LENGTH_SHORT).show();
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    public void askCallPermission() {

        if (checkPermission()) {
            String[] CALL_PHONE = {Manifest.permission.CALL_PHONE};
            ActivityCompat.requestPermissions(getActivity(), CALL_PHONE, CALL_SETTINGS);
        }
    }

    public void dialingNumber(String mPhone) {
        Intent mIntent = new Intent(Intent.ACTION_CALL);
        mIntent.setData(Uri.parse("tel:" + mPhone));
        // ACTION_CALL requires CALL_PHONE, so without it the method returns silently instead of
        // starting the call.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mContext.startActivity(mIntent);
    }

    @Override
    public void clickOnRVItem(String s) {
        // Network access is checked before the details screen opens. When offline, only a toast is
        // shown.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            if (getActivity() != null) {
                Bundle bundle = new Bundle();
                // The details fragment receives the tapped phone number under the key phoneNumber.
                bundle.putString("phoneNumber", s);

                Fragment fragment = new FragUserCommDetails();
                FragmentManager fm = getFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.add(R.id.fragment, fragment, "users pending");
                // Adding and hiding, rather than replacing, keeps this fragment and its loaded
                // list alive. Back pops the transaction and shows it again.
                fragmentTransaction.hide(this);
                fragment.setArguments(bundle);
                fragmentTransaction.addToBackStack(null);
                // The commit proceeds even if the activity's state is already saved, at the cost
                // of the transaction being lost if that state is later restored.
                fragmentTransaction.commitAllowingStateLoss();

                // getCurrentFocus can be null, so the keyboard is closed only when some view has
                // focus.
                if (getActivity().getCurrentFocus() != null) {
                    VolunteerUtils.closeKeyboard(mContext, getActivity().getCurrentFocus().getWindowToken());
                }

            }

        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /*-- Get Commities details. */
    private class GetCommittes extends AsyncTask<String, Void, String> {
        /**
         * Each task instance creates its own dialog and dismisses it in onPostExecute.
         */
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread before the request starts, so the dialog is visible for the
            // whole fetch.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wiat...");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread. params[0] is the district query string, and the second
            // argument is always District.
            return new HttpHelper().getCommities(params[0], "District");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            VolunteerUtils.dismissQuietly(mProgressDialog);
            // Once the screen is left or its activity is gone, its views are not updated.
            if (!isAdded()) return;
            // A null response leaves both views unchanged, so any previously shown list stays on
            // screen.
            if (s != null) {
                CommittesList committesList = VolunteerUtils.fromJsonOrNull(s, CommittesList.class);
                // The empty-state text appears only when the parsed object or its list is null (a
                // body that is not JSON counts as null). An empty but non-null list still shows the
                // RecyclerView with no rows.
                if (committesList != null && committesList.getList() != null) {

                    setDataToRecyecleView(mContext, committesList.getList());
                    mRvDisCommitte.setVisibility(View.VISIBLE);
                    mTxtNoCommitte.setVisibility(View.GONE);
                } else {
                    mRvDisCommitte.setVisibility(View.GONE);
                    mTxtNoCommitte.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //Go To Call FRagment
    public void goToCallFragment(List<CommitteNumber> committeNumberList) {
        List<CallAdapterPojo> adapterPojoList = new ArrayList<>();
        // The list is still null while committees are loading or after a failed load
        if (committeNumberList != null) {
            for (CommitteNumber dis : committeNumberList) {
                CallAdapterPojo pojo = new CallAdapterPojo();
                pojo.setName(dis.getName());
                pojo.setNumber(dis.getPhoneNumber());
                adapterPojoList.add(pojo);
            }
        }

        Bundle mBundle = new Bundle();
        // The cast satisfies putSerializable, whose parameter is Serializable. The list passed is
        // an ArrayList, which implements it.
        mBundle.putSerializable("bundle_call", (Serializable) adapterPojoList);

        Fragment fragment = new FragCall();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragment.setArguments(mBundle);
        // Added under a tag taken from a string resource, into the same container used by
        // clickOnRVItem.
        fragmentTransaction.add(R.id.fragment, fragment, getString(R.string.committe));
        // Hiding this fragment while keeping the transaction on the back stack lets Back return to
        // the committee list without reloading it.
        fragmentTransaction.hide(this);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
