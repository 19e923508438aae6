/*
 * Displays the unassigned-referral list and forwards row actions for calling, texting and
 * WhatsApp. Normally the list arrives through setUnassignedList before onCreateView, which passes
 * mList to setDataToRecyecleView to build the adapter or show the no-data text.
 * GetUnAssingnedUsers fetches the same kind of list itself and feeds the parsed response into that
 * same method. Because it touches the views, it can run only after onCreateView.
 */
package com.pelviza.volunteer.tsreg.refferal;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.tsreg.adapter.TSUnAssingedAdapter;
import com.pelviza.volunteer.tsreg.data.TSUnAssingnedList;
import com.pelviza.volunteer.tsreg.data.UnAssingedPojo;
import com.pelviza.volunteer.tsreg.listeners.NormalMesgListener;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.List;

public class FragTSUnAssingedUsers extends Fragment implements CallListener, NormalMesgListener {
    private RecyclerView mRvReferals;
    private TextView mTxtNoDataFound;
    private Context mContext;
    private TSUnAssingedAdapter tsUnAssingedAdapter;

    private static final String TAG = "FragTSUnAssingedUsers";
    /**
     * Filled by setUnassignedList, called from RecRefTabAdpater.getItem right after construction,
     * and read when the view is built.
     */
    private List<UnAssingedPojo> mList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_un_assinged_users, container, false);
        mContext = getActivity();

        mRvReferals = view.findViewById(R.id.rv_refreals_user);
        mTxtNoDataFound = view.findViewById(R.id.txt_no_user_found);
        setDataToRecyecleView(mList);
        return view;
    }

    /**
     * Null or empty input shows the no-data text instead of the list. Non-empty input gets a fresh
     * TSUnAssingedAdapter with this fragment as call listener and message listener.
     */
    public void setDataToRecyecleView(List<UnAssingedPojo> response) {
        if (response != null && response.size() != 0) {

            tsUnAssingedAdapter = new TSUnAssingedAdapter(mContext, response, this, this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mRvReferals.setLayoutManager(mLayoutManager);
            mRvReferals.setItemAnimator(new DefaultItemAnimator());
            mRvReferals.setAdapter(tsUnAssingedAdapter);
            tsUnAssingedAdapter.notifyDataSetChanged();
            showRv();

        } else {
            hideRv();
        }
    }


    /**
     * Runs the request off the main thread behind a progress dialog, then parses a
     * TSUnAssingnedList on the main thread.
     */
    public class GetUnAssingnedUsers extends AsyncTask<String, Void, String> {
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
            String response = httpHelper.getTSUnAssingnedUsers();
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            Log.d(TAG, "result " + s);


            // A null body, a status other than 200 or a parsing exception all end in hideRv, so
            // the user sees the no-data text.
            if (s != null) {
                try {
                    Gson gson = new Gson();
                    // This local mList shadows the field. The parsed list goes straight to
                    // setDataToRecyecleView and the field stays unchanged.
                    TSUnAssingnedList mList = gson.fromJson(s, TSUnAssingnedList.class);

                    if (mList != null && mList.getStatus() == 200) {
                        setDataToRecyecleView(mList.getResponse());
                        showRv();
                    } else {
                        hideRv();
                    }

                } catch (Exception e) {
                    hideRv();
                    e.printStackTrace();
                }
            } else {
                hideRv();
            }

        }
    }

    public void showRv() {
        mRvReferals.setVisibility(View.VISIBLE);
        mTxtNoDataFound.setVisibility(View.GONE);
    }

    public void hideRv() {
        mRvReferals.setVisibility(View.GONE);
        mTxtNoDataFound.setVisibility(View.VISIBLE);
    }

    @Override
    public void callListener(String mobileNumber) {
        // The number is dialled only when VolunteerUtils.checkCallPermission returns true.
        if (VolunteerUtils.checkCallPermission(getActivity())) {
            VolunteerUtils.dialingNumber(mContext, mobileNumber);
        }
    }

    /**
     * Stores the list for the next onCreateView. The notifyDataSetChanged call reaches an adapter
     * only if one already exists.
     */
    public void setUnassignedList(List<UnAssingedPojo> response) {
        this.mList = response;
        if (tsUnAssingedAdapter != null) {
            tsUnAssingedAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void clickTextOnMessage(String phoneNumber) {
        // Passes the row's number to VolunteerUtils.sentTextMessage, with an empty string as the
        // last argument.
        VolunteerUtils.sentTextMessage(getActivity(), phoneNumber, "");
    }

    @Override
    public void clickWhatsApp(String phoneNumber) {
        VolunteerUtils.addContact("", phoneNumber, getActivity());
    }
}
