package com.pelviza.volunteer.fragments.fragpendinglist;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.PendingUserTapsAdapter;
import com.pelviza.volunteer.data.feedsdata.pendinglist.PendingApprovalByLevel;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;

/**
 * The registrations waiting for approval in the user's area, in two tabs: those nobody has
 * approved yet (FragFristLevelUsers) and those approved once (FragSecondLevelUsers). Each tab's
 * search box filters it by name or phone number; callApi reloads both after a change.
 */
public class FragmentApprovedTaps extends Fragment {

    private Context mContext;
    private ViewPager mViewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approved_taps, container, false);
        mContext = getActivity();
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.pending_approvals));
        mViewPager = (ViewPager) view.findViewById(R.id.pager_pending);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs_pending);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.first_level));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.second_level));
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        // Each tab's own search box filters that tab.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, final Fragment page, View pageView, Bundle savedInstanceState) {
                ((EditText) pageView.findViewById(R.id.edt_pending_search)).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (page instanceof FragFristLevelUsers) {
                            ((FragFristLevelUsers) page).beginSearch(s.toString());
                        } else if (page instanceof FragSecondLevelUsers) {
                            ((FragSecondLevelUsers) page).beginSearch(s.toString());
                        }
                    }
                });
            }
        }, false);
        callApi();
        return view;
    }

    public void callApi() {
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            new GetPendingList().execute(new VolunteerPrefernces(mContext).getUserId());
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private class GetPendingList extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            return new HttpHelper().getPendingApprovalList(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            if (!isAdded() || s == null) {
                return;
            }
            PendingApprovalByLevel byLevel = new Gson().fromJson(s, PendingApprovalByLevel.class);
            if (byLevel != null && byLevel.getStatus() != null && byLevel.getStatus() == 200) {
                int tab = mViewPager.getCurrentItem();
                mViewPager.setAdapter(new PendingUserTapsAdapter(getChildFragmentManager(), 2,
                        byLevel.getNotApproved(), byLevel.getFirstLevel()));
                mViewPager.setCurrentItem(tab);
            }
        }
    }
}
