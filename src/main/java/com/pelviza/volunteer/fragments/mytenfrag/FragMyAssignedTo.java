/*
 * Fetches from the server the list of users tied to the current user id and shows it in a
 * RecyclerView, with a caption naming the team owner when the reply has one. onCreateView sets up
 * the context, views and preferences, then callApi starts GetMyRequests, which parses the reply
 * with Gson, stores the list size in preferences and passes the list to setUsersList. Button taps
 * in the adapter come back through clickOnButtons, which starts AssignedToUser; its reply leads
 * back to callApi, so every action ends with a fresh reload.
 */
package com.pelviza.volunteer.fragments.mytenfrag;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.AssignedRequestsAdapter;
import com.pelviza.volunteer.data.feedsdata.myten.AssigenUserList;
import com.pelviza.volunteer.data.feedsdata.myten.AssinedUsers;
import com.pelviza.volunteer.listeners.MyTenPendingRequestLisenters;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragMyAssignedTo extends Fragment implements MyTenPendingRequestLisenters{
    private TextView mTxtNoDataFound;
    private RecyclerView mRv;
    private TextView mTxtAssigned;
    /**
     * Host activity captured in onCreateView; the connectivity checks, toasts, progress dialogs
     * and content resolver all use it, so it must be set before callApi runs.
     */
    private Context mContext;
    private static final String TAG = "FragMyAssignedTo";
    /**
     * Supplies the user id sent with every request and stores the assigned count taken from each
     * successful load.
     */
    private VolunteerPrefernces mVolunteerPrefernces;
    /**
     * Rebuilt from scratch on every successful load rather than being updated in place.
     */
    private AssignedRequestsAdapter assignedAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_assinged_request_layout, container, false);

        mContext = getActivity();
        mTxtNoDataFound = view.findViewById(R.id.txt_no_data_found);
        mRv = view.findViewById(R.id.rv_my_assign_request);
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        mTxtAssigned = view.findViewById(R.id.txt_assigned_text);

        // The action bar is set up only when the host has one, and the cast assumes an
        // AppCompatActivity host; the options menu is enabled only in that branch.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();

            }
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);    // show or hide the default home button
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);    // back arrow as the home icon
            setHasOptionsMenu(true);
        }
        // A load starts every time the view is created, after all the views and preferences above
        // are assigned.
        callApi();

        return view;
    }

    @Override
    public void clickOnItem(String mobileNumber) {

    }

    /**
     * The adapter receives this fragment as its listener, so row buttons land here with a number
     * and a status that are passed unchanged to the server call.
     */
    @Override
    public void clickOnButtons(String mobileNumber,String status) {
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            new AssignedToUser().execute(mobileNumber,status);
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The caption changes only when assignedTo has a non-empty name; otherwise the layout's text
     * is kept. A null or empty list hides the RecyclerView and shows the no-data text. For
     * example, 3 users give 3 rows, and 0 users give the no-data view.
     */
    private void setUsersList(List<AssinedUsers> usersList, AssinedUsers assignedTo) {
        if(assignedTo!=null&&assignedTo.getName()!=null&&!assignedTo.getName().isEmpty()){
            mTxtAssigned.setText("You are member of '"+assignedTo.getName()+"'s Team.");
        }
        if (usersList != null && usersList.size() != 0) {
            assignedAdapter = new AssignedRequestsAdapter(mContext, usersList, this, assignedTo);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            mRv.setLayoutManager(linearLayoutManager);
            mRv.setItemAnimator(new DefaultItemAnimator());
            mRv.setAdapter(assignedAdapter);
            assignedAdapter.notifyDataSetChanged();
            mRv.setVisibility(View.VISIBLE);
            mTxtNoDataFound.setVisibility(View.GONE);
        } else {
            mRv.setVisibility(View.GONE);
            mTxtNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow is routed to the host's back handling; the cast assumes the host is a
        // HomeActivity.
        if (item.getItemId() == android.R.id.home) {
            ((HomeActivity) mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * When offline, no request is made: the empty state and a toast are shown instead.
     */
    void callApi(){
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            new GetMyRequests().execute();
        } else {
            mRv.setVisibility(View.GONE);
            mTxtNoDataFound.setVisibility(View.VISIBLE);
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The number is passed only inside the values and there is no selection, so which row changes
     * is decided by RegisterationProvider.
     */
    private void updateAssignMyTenStatus(String number,int status) {
        ContentValues  contentValues = new ContentValues();
        contentValues.put("mobile_number", number);
        contentValues.put("is_aggined", status);

        mContext.getContentResolver().update(RegisterationProvider.URI_MY_TEN_UPDATE, contentValues, null, null);

    }

    // Loads the requests assigned to the current user from the server
    public class GetMyRequests extends AsyncTask<String, Void, String> {

        /**
         * Shown in onPreExecute on the UI thread and dismissed in onPostExecute.
         */
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {

            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            HttpHelper httpHelper = new HttpHelper();
            // Runs off the UI thread and returns the raw response body; a null result is treated
            // as failure below.
            return httpHelper.getRequestedUserInfo(mVolunteerPrefernces.getUserId() );
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            VolunteerUtils.dismissQuietly(mProgressDialog);
            // Stops when the fragment is no longer attached, so no other view or resource is
            // touched after it leaves its activity.
            if (getActivity() == null)
                return;
            Log.d(TAG,"XXXX result  "+s);
            if(s!=null){
                Gson gson = new Gson();
                AssigenUserList assigenUserList;
                try {
                    assigenUserList = gson.fromJson(s, AssigenUserList.class);
                } catch (JsonParseException e) {
                    assigenUserList = null;
                }

                // Status 200 with a non-null list shows the data. For example, 200 with 4
                // requests shows 4 rows; the stored team count is left alone, as these are
                // requests, not members. Status 200 with a null list changes nothing, while any
                // other status or an unparsable body shows the empty state.
                if(assigenUserList!=null&&assigenUserList.getStatus()==200){
                    if(assigenUserList.getList()!=null){
                        setUsersList(assigenUserList.getList(),assigenUserList.getAssignedTo());

                    }

                }else {
                    setUsersList(null,null);
                }
            }else{
                setUsersList(null,null);
            }

        }
    }

    /**
     * Posts the user id, the chosen number and the status to the server, then reloads the list.
     */
    public class AssignedToUser extends AsyncTask<String, Void, String> {

        ProgressDialog mProgressDialog;
        String number,status;

        @Override
        protected void onPreExecute() {

            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait assigning.....");
            mProgressDialog.show();

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String[] strings) {
            number = strings[0];
            status = strings[1];
            HttpHelper httpHelper = new HttpHelper();
            return httpHelper.assignUser(mVolunteerPrefernces.getUserId(), strings[0],strings[1]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            VolunteerUtils.dismissQuietly(mProgressDialog);
            // If the fragment has detached, the task quits before touching the views.
            if (getActivity() == null)
                return;
            if (s!= null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // This local variable hides the status field that doInBackground saved.
                    int status = jsonObject.getInt("Status");
                    if (status == 200) {
                        Toast.makeText(mContext, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                    }
                    // A reload follows any reply that parses, whether or not its status is 200. A
                    // JSON failure jumps to the catch block, so no reload happens.
                    callApi();
                    Log.d(TAG, " s " + s);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

}
