/*
 * Top of the drill-down: loads the full list of entries with approved and pending counts, shows
 * them in a RecyclerView and displays overall totals. onCreateView starts CBNArmyTeamTask with
 * {"0", "all"}. The task calls HttpHelper.getUserList, parses a CBNAppPending with Gson, then
 * fills CBNArmyTeamAdapter in mode 0 and sums the totals. Taps come back through
 * TeamClickListeners to clickOnItem, which picks the next fragment by row name: "Others" goes
 * straight to the user list, "NRI" or "NRA" to FragNRAorNRIdistricts, and anything else to
 * FragConAppPending as a district. Each is added over this hidden fragment on the back stack.
 */
package com.pelviza.volunteer.fragments.fragpendapproved;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.CBNArmyTeamAdapter;
import com.pelviza.volunteer.data.feedsdata.cbnarmyteam.CBNAppPending;
import com.pelviza.volunteer.data.feedsdata.cbnarmyteam.CBNArmyTeamData;
import com.pelviza.volunteer.listeners.TeamClickListeners;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

public class FragmentCBNTeam extends Fragment implements TeamClickListeners{

    private static final String TAG = "FragmentCBNTeam";
    private RecyclerView mRecyleViewTeam;
    private Context mContext;
    private ProgressBar mProgressBar;
    /**
     * Always this fragment, so the adapter reports row taps to clickOnItem.
     */
    private TeamClickListeners mTeamClickListeners;
    private TextView mTxtTotalApproved,mTxtTotalPending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cbn_team, container, false);
        mRecyleViewTeam = (RecyclerView) rootView.findViewById(R.id.rv_cbn_army_team);

        mContext = getActivity();
        mTeamClickListeners = this;
        // Found before the task starts so that onPreExecute can show it.
        mProgressBar = (ProgressBar)rootView.findViewById(R.id.progress_bar);
        mTxtTotalApproved = (TextView)rootView.findViewById(R.id.txt_total_approved);
        mTxtTotalPending = (TextView)rootView.findViewById(R.id.txt_total_pending);

        if(!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()){
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        setHasOptionsMenu(true);

        // The first load uses the same "0" and "all" pair as refresh; these become the first two
        // arguments of getUserList.
        new CBNArmyTeamTask().execute(new String[] { "0", "all"});
        return rootView;
    }

    /**
     * val goes straight to the adapter; this screen always passes 0. Each call builds a new
     * adapter that replaces the whole list.
     */
    public void setDataToRecyecleView(Context context, List<CBNArmyTeamData> cbnArmyTeamData,TeamClickListeners teamClickListeners,int val) {
        CBNArmyTeamAdapter cbnArmyTeamAdapter = new CBNArmyTeamAdapter(context, cbnArmyTeamData,teamClickListeners,val);
        LinearLayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(context);
        mRecyleViewTeam.setLayoutManager(mLayoutManager);
        mRecyleViewTeam.setItemAnimator(new DefaultItemAnimator());
        mRecyleViewTeam.setAdapter(cbnArmyTeamAdapter);
        cbnArmyTeamAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                ((HomeActivity) mContext).onBackPressed();
                break;
            case R.id.action_refresh:
                // Refresh checks connectivity first; when offline, a toast appears and the current
                // list stays as it is.
                if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                    new CBNArmyTeamTask().execute(new String[] { "0", "all"});
                } else {
                    Toast.makeText(mContext,getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.refresh_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The screen fragments opened from here set their own titles, so the fixed title is set here
     * again when this fragment resumes.
     */
    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.cbn_army_team));
        super.onResume();
    }

    /**
     * Also set whenever the menu is prepared, which restores the title after a fragment above this
     * one is popped.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.cbn_army_team));
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * p is ignored; the row name must be non-null because equalsIgnoreCase is called on it, and
     * every comparison ignores case.
     */
    @Override
    public void clickOnItem(CBNArmyTeamData mCbnArmyTeamData,int p) {

        String name = mCbnArmyTeamData.getName();

        // "Others" goes straight to the user list with type "normal" and the name in every
        // location slot, so district, con, mandal and village are all "Others". No city is set.
        if(name.equalsIgnoreCase("Others")){
            FragUsersAppPending mFragUsersAppPending = new FragUsersAppPending();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            Bundle mBundle = new Bundle();
            mBundle.putString("type","normal");
            mBundle.putString("district",name);
            mBundle.putString("con",name);
            mBundle.putString("mandal",name);
            mBundle.putString("village",name);
            mFragUsersAppPending.setArguments(mBundle);
            fragmentTransaction.add(R.id.fragment, mFragUsersAppPending, getString(R.string.cbn_army_team));
            fragmentTransaction.hide(this);
            fragmentTransaction.addToBackStack(null);
            // commitAllowingStateLoss still commits after the activity has saved its state; the
            // transaction is lost if the activity is recreated.
            fragmentTransaction.commitAllowingStateLoss();
        }else if(name.equalsIgnoreCase("NRI") || name.equalsIgnoreCase("NRA")) {

            FragNRAorNRIdistricts mFragNRAorNRIdistricts = new FragNRAorNRIdistricts();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            Bundle mBundle = new Bundle();
            // type carries the row name exactly as the data spells it, so FragNRAorNRIdistricts
            // receives "NRI" or "NRA" in their original case.
            mBundle.putString("type", mCbnArmyTeamData.getName());
            mFragNRAorNRIdistricts.setArguments(mBundle);
            fragmentTransaction.add(R.id.fragment, mFragNRAorNRIdistricts, getString(R.string.cbn_army_team));
            fragmentTransaction.hide(this);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }else {
            FragConAppPending mFragConAppPending = new FragConAppPending();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            Bundle mBundle = new Bundle();
            mBundle.putString("type","normal");
            mBundle.putString("district", mCbnArmyTeamData.getName());
            mFragConAppPending.setArguments(mBundle);
            fragmentTransaction.add(R.id.fragment, mFragConAppPending, getString(R.string.cbn_army_team));
            fragmentTransaction.hide(this);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }



    public void showProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Inner task, so it can update this fragment's views after the request.
     */
    public class CBNArmyTeamTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpHelper mHttpHelper = new HttpHelper();
            // params[0] and params[1] come from execute, for example "0" and "all"; the last three
            // arguments are always null here.
            return mHttpHelper.getUserList(params[0],params[1],null,null,null);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideProgressBar();
            // A null response, a null parse, or a null or empty list leaves the screen unchanged
            // apart from hiding the bar.
            if(s!=null){
                Gson mGson =new Gson();
                CBNAppPending mCBNAppPending;
                try {
                    mCBNAppPending = mGson.fromJson(s,CBNAppPending.class);
                } catch (JsonParseException e) {
                    mCBNAppPending = null;
                }
                if(mCBNAppPending!=null && mCBNAppPending.getCBNArmyTeamData()!=null && mCBNAppPending.getCBNArmyTeamData().size()!=0 ){
                    List<CBNArmyTeamData> mCbnArmyTeamData = mCBNAppPending.getCBNArmyTeamData();
                    setDataToRecyecleView(mContext,mCbnArmyTeamData,mTeamClickListeners,0);
                    setTotalList(mCBNAppPending.getCBNArmyTeamData());
                }
            }
        }
    }

    /**
     * Each count string is parsed with parseInt and added to a long total; for example, approved
     * "10" and "4" give 14. Null counts are skipped, and an empty or null list leaves the totals
     * untouched.
     */
    public void setTotalList(List<CBNArmyTeamData> cBNArmyTeamData) {
        if(cBNArmyTeamData !=null && cBNArmyTeamData.size()!=0){
            long approve = 0;
            long pending = 0;
            for(CBNArmyTeamData cBNArmyTeamDat : cBNArmyTeamData){
                if(cBNArmyTeamDat.getApproved() !=null)
                    approve = approve + Integer.parseInt(cBNArmyTeamDat.getApproved());
                if(cBNArmyTeamDat.getPending() !=null)
                    pending =pending + Integer.parseInt(cBNArmyTeamDat.getPending());
            }

            // The totals are written only while the fragment is attached and both text views were
            // found.
            if(getActivity() !=null && mTxtTotalPending !=null && mTxtTotalApproved!=null) {
                mTxtTotalApproved.setText("" + approve);
                mTxtTotalPending.setText("" + pending);
            }
        }
    }

}
