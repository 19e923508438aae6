/*
 * Loads the follow-up phone numbers for the current user and an event and lets a row place a call.
 * onCreateView sets up the action bar, checks the CALL_PHONE permission and reads the user id from
 * VolunteerPrefernces. It then starts GetFollowersTask with that id and the "eventId" argument.
 * The task shows a ProgressDialog, parses a FollowUpNum with Gson and shows either the list or the
 * no-data text. A row tap arrives through callListener, which dials only when CALL_PHONE is
 * already granted and otherwise requests it under CALL_SETTINGS. onDestroyView cancels a running
 * task and closes its dialog.
 */
package com.pelviza.volunteer.fragments.fragevents;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.EventFollowUpAdapter;
import com.pelviza.volunteer.data.feedsdata.followup.Follow;
import com.pelviza.volunteer.data.feedsdata.followup.FollowUpNum;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragEventFollwers extends Fragment implements CallListener {
    private Context mContext;
    private static final String TAG = "FragEventFollwers";
    private RecyclerView mRvFollowers;
    private CallListener mCallListener;
    /**
     * Request code used for the CALL_PHONE permission requests and matched in
     * onRequestPermissionsResult.
     */
    public static final int CALL_SETTINGS = 5001;
    private VolunteerPrefernces mVolunteerPrefernces;
    private TextView mTxtNoData;
    /**
     * Kept so onDestroyView can cancel the request and dismiss its dialog if the view goes away
     * first.
     */
    private GetFollowersTask mGetFollowersTask;
    public  View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_event_followers, container, false);
        mRvFollowers=(RecyclerView) view.findViewById(R.id.rv_events_followers);
        mTxtNoData=(TextView) view.findViewById(R.id.txt_no_data_found);

        mContext=getActivity();
        mCallListener=this;
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {

            if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            }
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
            setHasOptionsMenu(true);
        }

        askCallPermission();


        mVolunteerPrefernces=new VolunteerPrefernces(mContext);
        String userId=mVolunteerPrefernces.getUserId();
        // Without arguments no event id is available, so no request is made.
        if(getArguments()!=null){
            String eventId=getArguments().getString("eventId");
            mGetFollowersTask=new GetFollowersTask();
            // Argument order is user id then event id, matching params[0] and params[1] in
            // doInBackground.
            mGetFollowersTask.execute(userId,eventId);

        }
        return view;
    }


    /**
     * A new adapter is built on each call, and the listener passed in is this fragment, so row
     * taps come back to callListener.
     */
    public void setDataToRecyecleView(Context context,List<Follow> mList,CallListener mCallListener) {
        EventFollowUpAdapter adapter=new EventFollowUpAdapter(context, mList,mCallListener);
        LinearLayoutManager llm=new LinearLayoutManager(context);
        mRvFollowers.setLayoutManager(llm);
        mRvFollowers.setItemAnimator(new DefaultItemAnimator());
        mRvFollowers.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                ((HomeActivity) mContext).onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle("Followup Numbers");
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if(mGetFollowersTask!=null){
            // With cancel(false) a running request is not interrupted, but AsyncTask then calls
            // onCancelled instead of onPostExecute, so the dialog has to be dismissed here.
            mGetFollowersTask.cancel(false);
            if(mGetFollowersTask.mProgressDialog!=null){
                mGetFollowersTask.mProgressDialog.dismiss();
            }
            mGetFollowersTask=null;
        }
        super.onDestroyView();
    }


    public class GetFollowersTask extends AsyncTask<String,Void,String>{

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
            return new HttpHelper().getEventFollowers(params[0],params[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is closed before parsing, so it goes away on failed responses as well.
            if(mProgressDialog!=null){
                mProgressDialog.dismiss();
            }
            if(result!=null){
                FollowUpNum followUpNum;
                // Malformed JSON raises a JsonParseException or a subclass, which is treated like
                // a null parse and shows the no-data text.
                try{
                    followUpNum=new Gson().fromJson(result,FollowUpNum.class);
                }catch(JsonParseException e){
                    followUpNum=null;
                }
                if(followUpNum!=null){
                    // An empty response list is treated the same as a failed request: the list is
                    // hidden and the no-data text is shown.
                    if(followUpNum.getResponse()!=null && followUpNum.getResponse().size()!=0){
                        setDataToRecyecleView(mContext,followUpNum.getResponse(),mCallListener);
                        mRvFollowers.setVisibility(View.VISIBLE);
                        mTxtNoData.setVisibility(View.GONE);
                    }else{
                        mRvFollowers.setVisibility(View.GONE);
                        mTxtNoData.setVisibility(View.VISIBLE);
                    }
                }else{
                    mRvFollowers.setVisibility(View.GONE);
                    mTxtNoData.setVisibility(View.VISIBLE);
                }

            }else{
                mRvFollowers.setVisibility(View.GONE);
                mTxtNoData.setVisibility(View.VISIBLE);
            }
        }
    }




    @Override
    public void callListener(String mobileNo) {
        // When the permission is missing, checkPermission starts the request and returns false, so
        // this tap does not dial and the user has to tap again after granting.
        if (checkPermission()) {
            dialingNumber(mobileNo);
        }
    }
    /**
     * Returns true only when CALL_PHONE is already granted. Otherwise it requests the permission
     * through the fragment, so the answer comes back to this fragment's
     * onRequestPermissionsResult, and it returns false.
     */
    private boolean checkPermission() {
        int callPermissionState = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (callPermissionState != PackageManager.PERMISSION_GRANTED) {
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
            // CALL_PHONE starts as granted and is overwritten only by an entry in the result. An
            // empty result array therefore shows no toast, while a denied CALL_PHONE entry shows
            // it.
            Map<String, Integer> perms = new HashMap<String, Integer>();
            perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
            for (int index = 0; index < permissions.length; index++) {
                perms.put(permissions[index], grantResults[index]);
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
            String[] PERMISSIONS = {Manifest.permission.CALL_PHONE};
            ActivityCompat.requestPermissions(getActivity(),
                    PERMISSIONS, CALL_SETTINGS);
        }
    }

    /**
     * The permission is checked again before starting the call, and when it is missing the method
     * returns without doing anything.
     */
    public void dialingNumber(String mobileNo) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + mobileNo));
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mContext.startActivity(callIntent);
    }


}
