package com.pelviza.volunteer.fragments.fragpendinglist;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.PendingOTpsAdapter;
import com.pelviza.volunteer.data.feedsdata.pendingOTP.PendingList;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;

/**
 * The users whose phone number is not verified yet, with their OTP: a row is called on a tap, and
 * its buttons call, add the number for WhatsApp, or send the OTP by SMS. The search box filters the
 * rows by name or number.
 */
public class FragmentPendingOTPs extends Fragment implements CallListener {

    private Context mContext;
    private RecyclerView mRvPendingOTPs;
    private TextView mTxtNoRecords;
    private PendingOTpsAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_otps, container, false);
        mContext = getActivity();
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.pending_otps));
        mRvPendingOTPs = (RecyclerView) view.findViewById(R.id.rv_pending_otps);
        mRvPendingOTPs.setLayoutManager(new LinearLayoutManager(mContext));
        mTxtNoRecords = (TextView) view.findViewById(R.id.txt_no_pending_otps);
        ((EditText) view.findViewById(R.id.edt_pending_otp_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mAdapter != null) {
                    mAdapter.alertFilter(s.toString());
                }
            }
        });
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            new GetPendingOTPs().execute(new VolunteerPrefernces(mContext).getUserId());
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    @Override
    public void callListener(String mobileNumber) {
        if (VolunteerUtils.checkCallPermission(getActivity())) {
            VolunteerUtils.dialingNumber(mContext, mobileNumber);
        }
    }

    private class GetPendingOTPs extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            return new HttpHelper().getPendingOTPList(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            if (!isAdded()) {
                return;
            }
            PendingList pendingList = s == null ? null : new Gson().fromJson(s, PendingList.class);
            if (pendingList != null && pendingList.getNotApproved() != null && !pendingList.getNotApproved().isEmpty()) {
                mAdapter = new PendingOTpsAdapter(getActivity(), mContext, pendingList.getNotApproved(), FragmentPendingOTPs.this);
                mRvPendingOTPs.setAdapter(mAdapter);
                mTxtNoRecords.setVisibility(View.GONE);
            } else {
                mTxtNoRecords.setVisibility(View.VISIBLE);
            }
        }
    }
}
