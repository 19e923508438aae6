/*
 * Loads three lists for the signed-in user through a fixed chain of background requests and shows
 * them as one sectioned RecyclerView: the user's own team, requests received and requests sent.
 * GetAssinedUser fills myTenTeamList and marks each member in the local content provider,
 * GetMyRequests fills myAssginedList and the "member of" caption, and GetIRequsetedUsers fills
 * iRequestedList and then calls setUsersList to merge the three under headings. Each step replaces
 * its list rather than appending, so rerunning the chain rebuilds the screen from scratch. Row
 * taps open a detail screen, the call action dials, and status buttons post an assignment and then
 * restart the chain.
 */
package com.pelviza.volunteer.fragments.mytenfrag;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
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
import com.pelviza.volunteer.adapters.MyTenAssignedAdapter;
import com.pelviza.volunteer.data.feedsdata.myten.AssigenUserList;
import com.pelviza.volunteer.data.feedsdata.myten.AssinedUsers;
import com.pelviza.volunteer.fragments.fragcommittee.FragUserCommDetails;
import com.pelviza.volunteer.fragments.mytenfrag.data.MyTenAssgined;
import com.pelviza.volunteer.fragments.mytenfrag.data.RequestSentList;
import com.pelviza.volunteer.fragments.mytenfrag.data.RequestSentUser;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.listeners.MyTenPendingRequestLisenters;
import com.pelviza.volunteer.listeners.MyTenUserClickListners;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragMyTenTeamAssingedTo extends Fragment implements MyTenUserClickListners,CallListener,MyTenPendingRequestLisenters{

    private static final String TAG = "FragMyTenTeamAsigned";
    private Context mContext;
    private RecyclerView mRvAssginedTeam;
    private TextView mTxtNoDataFound;
    private TextView mTxtAssigned;
    /**
     * Received requests, built by GetMyRequests with type 2.
     */
    private List<MyTenAssgined> myAssginedList;
    /**
     * The user's own team, built by GetAssinedUser with type 0.
     */
    private List<MyTenAssgined> myTenTeamList;
    /**
     * Sent requests, built by GetIRequsetedUsers with type 3 plus each entry's status.
     */
    private List<MyTenAssgined> iRequestedList;
    private VolunteerPrefernces mPrefs;
    /**
     * Shared by the load chain: it is shown in GetAssinedUser.onPreExecute and dismissed at the
     * end of setUsersList.
     */
    ProgressDialog mProgressDialog;
    /**
     * Holds the dialog of the latest AssignedToUser task so onDestroyView can dismiss it if the
     * view goes away mid-request.
     */
    private ProgressDialog mAssignProgressDialog;
    /**
     * Set from a 200 response in GetMyRequests and handed to the adapter; a failed or unparsable
     * reload keeps the previous value.
     */
    private AssinedUsers assignedUser=null;

    public FragMyTenTeamAssingedTo(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_myten_assigned, container, false);
        mContext = getActivity();
        mPrefs=new VolunteerPrefernces(mContext);
        mRvAssginedTeam = (RecyclerView) rootView.findViewById(R.id.rv_my_ten_assined);
        mTxtNoDataFound = (TextView) rootView.findViewById(R.id.txt_no_data_found);
        mTxtAssigned=(TextView)rootView.findViewById(R.id.txt_assigned_text);
        // Options-menu handling is enabled only when an action bar exists, so the up arrow reaches
        // onOptionsItemSelected only in that case.
        if(((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            }
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
            setHasOptionsMenu(true);
        }
        // The whole chain reruns every time the view is created, for example when returning from a
        // detail screen.
        callMyTenTeam();
        return rootView;
    }

    /**
     * Each call builds a new dialog and overwrites the field, so hideProgressDialog dismisses only
     * the most recent one.
     */
    void showProgressDialog() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("Please wait assigning.....");
        mProgressDialog.show();
    }

    void hideProgressDialog() {
        if (getActivity() != null) {
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
        }
    }


    /**
     * Starts the chain: GetAssinedUser, then GetMyRequests, then GetIRequsetedUsers, which builds
     * the list. Each step starts the next only when the fragment is still attached, so a detached
     * fragment stops mid-chain; onDestroyView dismisses the dialog.
     */
    public void callMyTenTeam() {
        new GetAssinedUser().execute();
    }
    /**
     * Third and last step of the load chain; it ends in setUsersList.
     */
    public void calliRequestsApi()
    {
        new GetIRequsetedUsers().execute();
    }
    public class GetIRequsetedUsers extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return new HttpHelper().getIRequstedUsers(mPrefs.getUserId());
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            iRequestedList=new ArrayList<>();
            if(s!=null)
            {
                Gson gson=new Gson();
                RequestSentList list=gson.fromJson(s,RequestSentList.class);
                if(list!=null)
                {
                    if(list.getStatus()==200)
                    {
                        if(list.getList()!=null)
                        {
                            // Also reset before parsing, so a failed response leaves this
                            // section empty.
                            iRequestedList=new ArrayList<>();
                            for(RequestSentUser requestSentUser:list.getList())
                            {
                                MyTenAssgined assgined=new MyTenAssgined();
                                assgined.setName(requestSentUser.getName());
                                assgined.setPhoneNumber(requestSentUser.getPhoneNumber());
                                // Type 3 marks a sent-request row, and the status is copied so the
                                // row can show where the request stands.
                                assgined.setType(3);
                                assgined.setUserStatus(requestSentUser.getStatus());
                                iRequestedList.add(assgined);
                            }
                        }
                    }
                }
            }
            // Runs whether or not the response parsed, so the chain always ends by rebuilding the
            // list from whatever the three fields hold.
            setUsersList();
        }
    }

    void callMyRequetsApi() {
        new GetMyRequests().execute();
    }

    public class GetMyRequests extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return new HttpHelper().getRequestedUserInfo(mPrefs.getUserId());
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (getActivity() != null) {
                Log.d(TAG, "XXXX result  " + s);
                // Reset before parsing, so a null, unparsable or non-200 response leaves the
                // received section empty instead of showing stale rows.
                myAssginedList = new ArrayList<>();
                if (s != null) {
                    Gson mGson = new Gson();
                    AssigenUserList userList;
                    try {
                        userList = mGson.fromJson(s, AssigenUserList.class);
                    } catch (JsonParseException e) {
                        userList = null;
                    }
                    if (userList != null) {
                        if (userList.getStatus() == 200) {
                            assignedUser=userList.getAssignedTo();
                            if(assignedUser!=null)
                            {
                                if(assignedUser.getName()!=null && !assignedUser.getName().isEmpty())
                                {
                                    // For an assigner named N, the caption reads: You are member
                                    // of 'N's Team.
                                    mTxtAssigned.setText("You are member of "+"'"+assignedUser.getName()+"'"+"s"+" Team.");
                                }
                            }
                            if (userList.getList() != null) {
                                for (AssinedUsers users : userList.getList()) {
                                    MyTenAssgined assgined = new MyTenAssgined();
                                    assgined.setName(users.getName());
                                    assgined.setPhoneNumber(users.getPhoneNumber());
                                    // Type 2 marks a received-request row.
                                    assgined.setType(2);
                                    myAssginedList.add(assgined);
                                }
                            }
                        }
                    }

                }
                // Started even when this response failed, so the sent-requests step and the final
                // list rebuild still happen.
                calliRequestsApi();
            }
        }
    }


    public class GetAssinedUser extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            return new HttpHelper().getAssignedUsers(mPrefs.getUserId());
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d(TAG, " result " + s);
            if (getActivity() != null) {
                // Reset before parsing, so a failed response leaves the team section empty.
                myTenTeamList = new ArrayList<>();
                if (s != null) {
                    Gson mGson = new Gson();
                    AssigenUserList userList;
                    try {
                        userList = mGson.fromJson(s, AssigenUserList.class);
                    } catch (JsonParseException e) {
                        userList = null;
                    }
                    if (userList != null) {
                        if (userList.getStatus() == 200) {
                            if (userList.getList() != null && userList.getList().size() != 0) {
                                // The stored count is written only for a non-empty list, so an
                                // empty or failed response leaves the previous count in
                                // preferences.
                                mPrefs.setAssignedCount(userList.getList().size());
                                for (AssinedUsers users : userList.getList()) {
                                    MyTenAssgined assgined = new MyTenAssgined();
                                    assgined.setName(users.getName());
                                    assgined.setPhoneNumber(users.getPhoneNumber());
                                    assgined.setType(0);
                                    myTenTeamList.add(assgined);
                                    // Marks each returned team member with status 1 in the local
                                    // tables; this runs on the main thread inside onPostExecute.
                                    updateAssignMyTenStatus(users.getPhoneNumber(), 1);
                                }
                            }
                        }
                    }

                }
                // Second step of the chain, started only while the fragment is still attached.
                callMyRequetsApi();
            }
        }
    }


    /**
     * Writes the assignment status for one phone number into the local provider: first the my-ten
     * table, then, only if the phone lookup returns at least one row, the contacts table as well.
     */
    private void updateAssignMyTenStatus(String phoneNumber, int status) {
        ContentValues values = new ContentValues();
        values.put("mobile_number", phoneNumber);
        values.put("is_aggined", status);
        mContext.getContentResolver().update(RegisterationProvider.URI_MY_TEN_UPDATE, values, null, null);
        //If cntact exits
        Cursor cursor = mContext.getContentResolver().query(Uri.parse(String.format(RegisterationProvider.URI_CON_CHECK_PHONE_NUMBER, Uri.encode(phoneNumber))), null, null, null, null);
        if (cursor != null && cursor.getCount() != 0) {
            ContentValues contypdatevalues = new ContentValues();
            contypdatevalues.put("phone_number", phoneNumber);
            contypdatevalues.put("status", status);
            mContext.getContentResolver().update(RegisterationProvider.URI_CON_USER_UPDATE, contypdatevalues, null, null);
        }
        if (cursor != null) {
            cursor.close();
        }


    }

    /**
     * Builds the flat adapter list as heading rows (type 1) followed by their entries, skipping
     * any empty section. With 2 team members, 0 received and 1 sent request, the list is My Ten,
     * two members, Sent Requests, one request: 5 rows.
     */
    private void setUsersList()
    {
        List<MyTenAssgined> infoList=new ArrayList<>();
        if(myTenTeamList!=null && myTenTeamList.size()!=0)
        {
            MyTenAssgined assgined=new MyTenAssgined();
            assgined.setName("My Ten");
            assgined.setType(1);
            infoList.add(assgined);
            infoList.addAll(myTenTeamList);
        }
        if(myAssginedList!=null && myAssginedList.size()!=0)
        {
            MyTenAssgined assgined=new MyTenAssgined();
            assgined.setName("Received Requests");
            assgined.setType(1);
            infoList.add(assgined);
            infoList.addAll(myAssginedList);
        }
        if(iRequestedList!=null && iRequestedList.size()!=0)
        {
            MyTenAssgined assgined=new MyTenAssgined();
            assgined.setName("Sent Requests");
            assgined.setType(1);
            infoList.add(assgined);
            infoList.addAll(iRequestedList);
        }
        if (infoList != null && infoList.size() != 0) {
            // The fragment is passed three times as the click, call and pending-request listener,
            // together with assignedUser.
            MyTenAssignedAdapter assignedAdapter = new MyTenAssignedAdapter(mContext,infoList,this,this,this,assignedUser);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mRvAssginedTeam.setLayoutManager(mLayoutManager);
            mRvAssginedTeam.setItemAnimator(new DefaultItemAnimator());
            mRvAssginedTeam.setAdapter(assignedAdapter);
            assignedAdapter.notifyDataSetChanged();
            mRvAssginedTeam.setVisibility(View.VISIBLE);
            mTxtNoDataFound.setVisibility(View.GONE);
        } else {
            // With all three sections empty, the list is hidden and the no-data text is shown
            // instead.
            mRvAssginedTeam.setVisibility(View.GONE);
            mTxtNoDataFound.setVisibility(View.VISIBLE);
        }
        hideProgressDialog();
    }

    @Override
    public void clickOnItem(String pn) {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", pn);
        ((HomeActivity) mContext).launchFragment(new FragUserCommDetails(), getString(R.string.my_contatcs), bundle);
    }

    @Override
    public void clickOnButtons(String pn, String status) {
        // Offline, only a toast is shown and no request is sent.
        if(VolunteerUtils.checkForNetworkConnectivity(mContext))
        {
            new AssignedToUser().execute(pn,status);
        }else
        {
            Toast.makeText(mContext,getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Posts one assignment change (phone number, status) for the current user and, once the server
     * replies with a Status field, reloads the whole screen.
     */
    public class AssignedToUser extends AsyncTask<String, Void, String> {
        String number;
        String status;

        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait assigning.....");
            mProgressDialog.show();
            // Kept in the fragment field so onDestroyView can dismiss it; the task's own field is
            // what onPostExecute uses.
            mAssignProgressDialog = mProgressDialog;
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            number = params[0];
            status = params[1];
            // params must be given in the order phone number, status, as clickOnButtons passes
            // them.
            return new HttpHelper().assignUser(mPrefs.getUserId(), params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // When the fragment is detached, onDestroyView has already dismissed this dialog.
            if (getActivity() != null && mProgressDialog != null) {
                mProgressDialog.dismiss();
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Only a 200 shows the server's Description, but any reply with a numeric
                        // Status triggers the reload below.
                        if(jsonObject.getInt("Status")==200)
                        {
                            Toast.makeText(mContext,jsonObject.getString("Description"),Toast.LENGTH_SHORT).show();
                        }
                        callMyTenTeam();
                        Log.d(TAG, " s " + s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        hideProgressDialog();
        if (mAssignProgressDialog != null && mAssignProgressDialog.isShowing()) {
            mAssignProgressDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void clickOnAssignButton(String number, String status) {

    }

    @Override
    public void clickOnMyTenItem(String phone, String status) {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phone);
        ((HomeActivity) mContext).launchFragment(new FragUserCommDetails(), getString(R.string.my_contatcs), bundle);
    }

    @Override
    public void onLongItemOnRv(View view, String mobileNumber) {

    }

    @Override
    public void callListener(String pn) {
        if (VolunteerUtils.checkCallPermission(getActivity())) {
            VolunteerUtils.dialingNumber(mContext, pn);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            ((HomeActivity) mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
