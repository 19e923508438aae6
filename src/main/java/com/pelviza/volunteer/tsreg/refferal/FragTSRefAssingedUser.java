/*
 * Displays the assigned-referral list that its pager adapter hands it, and forwards row actions.
 * The list must arrive through setAssignedList before the view is created, because onCreateView
 * passes the stored mList to setDataToRecyecleView. That method either builds the adapter or shows
 * the empty message. Row taps come back through CallListener and NormalMesgListener and go on to
 * VolunteerUtils.
 */
package com.pelviza.volunteer.tsreg.refferal;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.tsreg.adapter.TSAssignedAdapter;
import com.pelviza.volunteer.tsreg.data.UnAssingedPojo;
import com.pelviza.volunteer.tsreg.listeners.NormalMesgListener;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.List;

public class FragTSRefAssingedUser extends Fragment implements CallListener, NormalMesgListener {
    private RecyclerView mRvReferals;
    private TextView mTxtNoDataFound;
    private Context mContext;
    private TSAssignedAdapter tsAssignedAdapter;
    /**
     * Set by setAssignedList before onCreateView runs, and read once when the view is built.
     */
    private List<UnAssingedPojo> mList;

    private static final String TAG = "FragTSUnAssingedUsers";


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
     * A null or empty list hides the RecyclerView and shows the no-data text. Otherwise a new
     * adapter is built with this fragment as both call listener and message listener. The views
     * from onCreateView must already exist.
     */
    public void setDataToRecyecleView(List<UnAssingedPojo> response) {
        if (response != null && response.size() != 0) {

            tsAssignedAdapter = new TSAssignedAdapter(mContext, response, this, this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mRvReferals.setLayoutManager(mLayoutManager);
            mRvReferals.setItemAnimator(new DefaultItemAnimator());
            mRvReferals.setAdapter(tsAssignedAdapter);
            tsAssignedAdapter.notifyDataSetChanged();
            showRv();

        } else {
            hideRv();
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
        // Dials only when VolunteerUtils.checkCallPermission returns true; otherwise the tap does
        // nothing here.
        if (VolunteerUtils.checkCallPermission(getActivity())) {
            VolunteerUtils.dialingNumber(mContext, mobileNumber);
        }
    }

    /**
     * Only replaces the stored field; the view picks it up when onCreateView next calls
     * setDataToRecyecleView.
     */
    public void setAssignedList(List<UnAssingedPojo> response) {
        this.mList = response;
        if (tsAssignedAdapter != null) {
            tsAssignedAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void clickTextOnMessage(String phoneNumber) {
        VolunteerUtils.sentTextMessage(getActivity(), phoneNumber, "");
    }

    @Override
    public void clickWhatsApp(String phoneNumber) {
        // The row's number goes to VolunteerUtils.addContact, with an empty string as the first
        // argument.
        VolunteerUtils.addContact("", phoneNumber, getActivity());
    }

}
