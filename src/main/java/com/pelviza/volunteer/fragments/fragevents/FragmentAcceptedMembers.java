/*
 * Shows an event's accepted members in a list and places a phone call when the adapter reports a
 * number through the CallListener callback. The host must hand the list in with setData before the
 * view is built, because onCreateView reads it once to either bind the adapter or show the empty
 * text. Calling needs the CALL_PHONE runtime permission: checkPermission requests it when it is
 * missing, onRequestPermissionsResult shows a toast on denial, and dialingNumber checks the grant
 * again right before starting the call.
 */
package com.pelviza.volunteer.fragments.fragevents;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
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
import com.pelviza.volunteer.adapters.EventsAcceptedMemAdapter;
import com.pelviza.volunteer.data.feedsdata.infodata.Info;
import com.pelviza.volunteer.listeners.CallListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment passes itself to the adapter as the CallListener, so a tap on a member's number
 * comes back to callListener here.
 */
public class FragmentAcceptedMembers extends Fragment implements CallListener {

    private RecyclerView mRvFollowers;

    private Context mContext;
    private CallListener mCallListener;
    private TextView mTxtNoData;

    /**
     * Stays null until setData runs; a null or empty list makes the fragment show only the no-data
     * text.
     */
    private List<Info> mList;

    /**
     * Request code that links requestPermissions to the matching branch of
     * onRequestPermissionsResult; results with any other code go to the superclass.
     */
    public static final int CALL_SETTINGS = 5001;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_members, container, false);
        mContext = getActivity();
        mRvFollowers = (RecyclerView) rootView.findViewById(R.id.rv_events_followers);
        mTxtNoData = (TextView) rootView.findViewById(R.id.txt_no_data_found);

        mCallListener = this;
        setDataToRecyecleView(mContext, mList, mCallListener);

        // The back arrow is set up only when the activity has an action bar, and setHasOptionsMenu
        // is called in the same branch, so onOptionsItemSelected is wired up only in that case.
        if (((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            if (!((AppCompatActivity)getActivity()).getSupportActionBar().isShowing()) {
                ((AppCompatActivity)getActivity()).getSupportActionBar().show();
            }
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity)getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
            setHasOptionsMenu(true);
        }

        askCallPermission();
        return rootView;
    }

    public void setData(List<Info> mList) {
        this.mList = mList;
    }

    /**
     * Builds a new adapter and layout manager on each call, so a second call replaces the whole
     * list rather than updating it; the list and the no-data text are toggled so that exactly one
     * of them is visible.
     */
    public void setDataToRecyecleView(Context context, List<Info> mList, CallListener mCallListener) {
        if (mList != null && mList.size() != 0) {
            final EventsAcceptedMemAdapter mRvEventsAdapter = new EventsAcceptedMemAdapter(context, mList, mCallListener);
            final LinearLayoutManager mLinearlayoyManager = new LinearLayoutManager(context);
            mRvFollowers.setLayoutManager(mLinearlayoyManager);
            mRvFollowers.setItemAnimator(new DefaultItemAnimator());
            mRvFollowers.setAdapter(mRvEventsAdapter);
            mRvEventsAdapter.notifyDataSetChanged();
            mTxtNoData.setVisibility(View.GONE);
            mRvFollowers.setVisibility(View.VISIBLE);
        } else {
            mTxtNoData.setVisibility(View.VISIBLE);
            mRvFollowers.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as the activity's back press; the superclass call still runs for every
        // item and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            ((HomeActivity)mContext).onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        ((HomeActivity)mContext).setActionBarTitle("Members");
        super.onResume();
    }

    @Override
    public void callListener(String str) {
        // When the permission is missing, the request is sent and this number is dropped; the call
        // happens only on a later tap after the permission is granted.
        if (checkPermission()) {
            dialingNumber(str);
        }
    }

    private boolean checkPermission() {
        int callPermission = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (callPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }

        // A non-empty list means the permission was missing. The request is made at fragment level
        // with CALL_SETTINGS so the result reaches this fragment's onRequestPermissionsResult, and
        // returning false stops the caller.
        if (!listPermissionsNeeded.isEmpty()) {
            requestPermissions(listPermissionsNeeded.toArray
                    (new String[listPermissionsNeeded.size()]), CALL_SETTINGS);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        if (requestCode == CALL_SETTINGS) {
            // The map starts with CALL_PHONE marked as granted. If the results come back empty,
            // for example with both arrays of length 0, no denial toast is shown; otherwise the
            // returned grant value overwrites the entry.
            Map<String, Integer> perms = new HashMap<>();
            // Initial
            perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);


            // Fill with results
            for (int i = 0; i < permissions.length; i++)
                perms.put(permissions[i], grantResults[i]);
            // Check for CALL_PHONE
            if (perms.get(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // Permission Denied
                Toast.makeText(getActivity(), "Call_Phone permission was NOT granted.", Toast.LENGTH_SHORT)
                        .show();
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * checkPermission runs first and itself sends the request and returns false when CALL_PHONE is
     * missing; the block below is reached only when it returned true.
     */
    public void askCallPermission() {
        if (checkPermission()) {
            String callPermission[] = new String[1];
            callPermission[0] = "android.permission.CALL_PHONE";

            ActivityCompat.requestPermissions(getActivity(), callPermission, CALL_SETTINGS);
        }
    }


    public void dialingNumber(String str) {
        Intent intent1 = new Intent(Intent.ACTION_CALL);
        intent1.setData(Uri.parse("tel:" + str));
        // The permission is checked again at the moment of dialing; without the grant the method
        // returns silently and no call is started.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mContext.startActivity(intent1);
    }
}
