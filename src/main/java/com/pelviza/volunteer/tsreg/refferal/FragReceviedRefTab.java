/*
 * Shows received referrals as two tabs, unassigned and assigned, both fed by one network request.
 * onCreateView builds the tabs, links them both ways with the pager, reads the isTSUser argument
 * and starts GetReferalUsers. When that task finishes it parses the JSON, and only then does the
 * pager get a RecRefTabAdpater holding both lists. isTSUser decides which host activity receives
 * title and back navigation calls.
 */
package com.pelviza.volunteer.tsreg.refferal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.tsreg.TSHomeScreen;
import com.pelviza.volunteer.tsreg.data.ReceviedRefReponse;
import com.google.gson.Gson;

public class FragReceviedRefTab extends Fragment {

    private static final String TAG = "FragReceviedRefTab";
    private ProgressBar mProgressBar;
    private Context mContext;
    private ViewPager viewPager;
    private boolean isTSUser;
    /**
     * Index of the last selected tab. It stays 0 until the user picks another tab, and it is
     * applied again after the adapter is set.
     */
    private int position;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage_task, container, false);

        mContext = getActivity();

        mProgressBar = view.findViewById(R.id.progressBar);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_events_layout);

        viewPager = (ViewPager) view.findViewById(R.id.events_pager);
        Resources resources = getActivity().getResources();

        tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.ts_un_assigned)).setTag(resources.getString(R.string.ts_un_assigned)));
        tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.ts_assigned)).setTag(resources.getString(R.string.ts_assigned)));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Tabs and pager stay in step both ways: swipes move the tab indicator here, and tab taps
        // move the pager in the listener below.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Remembered because a tap made before the data arrives cannot move a pager that
                // has no adapter yet; onPostExecute applies it again.
                position = tab.getPosition();
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing())
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();

        // Without arguments isTSUser stays false, so the fragment acts as if a HomeActivity hosts
        // it.
        if (getArguments() != null) {
            isTSUser = getArguments().getBoolean("isTSUser", false);
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        setHasOptionsMenu(true);

        // The request starts on every view creation, so returning to this fragment reloads both
        // lists.
        GetReferalUsers getReferalUsers = new GetReferalUsers();
        getReferalUsers.execute();

        return view;
    }


    @Override
    public void onResume() {
        // The cast requires a TSHomeScreen host when isTSUser is true and a HomeActivity host
        // otherwise; any other host throws ClassCastException.
        if (isTSUser) {
            ((TSHomeScreen) mContext).setActionBarTitle(getString(R.string.received_referrals));
        } else {
            ((HomeActivity) mContext).setActionBarTitle(getString(R.string.received_referrals));
        }
        super.onResume();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreateView arrives as android.R.id.home and becomes a back
        // press on the host.
        if (id == android.R.id.home) {
            if (isTSUser) {
                ((TSHomeScreen) mContext).onBackPressed();
            } else {
                ((HomeActivity) mContext).onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the referral users off the main thread behind a progress dialog, then builds the
     * pager adapter on the main thread.
     */
    public class GetReferalUsers extends AsyncTask<String, Void, String> {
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


            // A null response, a status other than 200 or a JSON failure leaves the pager without
            // an adapter, so no list page appears; the dialog is dismissed in every case.
            if (s != null) {
                try {
                    Gson gson = new Gson();
                    ReceviedRefReponse receviedRefReponse = gson.fromJson(s, ReceviedRefReponse.class);

                    // The getActivity() check skips building the pager when the fragment is no
                    // longer attached by the time the response arrives.
                    if (receviedRefReponse != null && receviedRefReponse.getStatus() == 200 && getActivity() != null) {

                        RecRefTabAdpater adpater = new RecRefTabAdpater(getChildFragmentManager(), receviedRefReponse.getUnassignedusers(), receviedRefReponse.getAssignedusers());
                        viewPager.setAdapter(adpater);
                        adpater.notifyDataSetChanged();

                        // Setting the adapter shows page 0. For example, if the user tapped the
                        // second tab during loading, position is 1 and the pager scrolls there
                        // smoothly.
                        if (position != 0) {
                            viewPager.setCurrentItem(position, true);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
