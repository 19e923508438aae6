/*
 * Shows a list of per-task statistics and, when a row is tapped, opens a task screen chosen by the
 * user's stored role. The list must be handed in through setData before the view is created,
 * because onCreateView reads that stored list once to fill the RecyclerView or show the no-data
 * text. A tap goes from AppStatsAdapter back to clickOnTask through the listener this fragment
 * registers as itself, then on to goToTaskFragment. That method fills a bundle with the task id
 * and area filters and asks HomeActivity to launch the chosen fragment.
 */
package com.pelviza.volunteer.fragments.fragappanalysis;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.AppStatsAdapter;
import com.pelviza.volunteer.data.feedsdata.appstatics.StaticData;
import com.pelviza.volunteer.fragments.taskcomdetails.FragConTask;
import com.pelviza.volunteer.fragments.taskcomdetails.FragDisTask;
import com.pelviza.volunteer.fragments.taskcomdetails.FragMandalTask;
import com.pelviza.volunteer.fragments.taskcomdetails.FragVillageTask;
import com.pelviza.volunteer.listeners.ClickTasksStatsLis;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;

import java.util.List;

public class FragTwitterAnalysis extends Fragment implements ClickTasksStatsLis {

    private Context mContext;
    private RecyclerView mRv;
    private TextView mTxtNoData;
    private VolunteerPrefernces mVolunteerPrefernces;
    /**
     * Read only while the view is being created; replacing it later through setData does not
     * refresh the list on screen.
     */
    private List<StaticData> mList;
    /**
     * Set to this fragment in onCreateView and passed to the adapter, so a tapped row calls
     * clickOnTask here.
     */
    private ClickTasksStatsLis clickTasksStatsLis;


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_statics_layout, container, false);
        mContext = getActivity();
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        clickTasksStatsLis=this;
        mRv = (RecyclerView) view.findViewById(R.id.rv_statics);
        mTxtNoData = (TextView) view.findViewById(R.id.txt_no_statis);
        // Uses whatever list setData stored earlier; when none was stored the list is null and the
        // no-data text is shown instead.
        setDataToRecyecleView(mContext, mList);
        return view;

    }


    /**
     * Only stores the reference, so it must be called before the view is created for the list to
     * appear.
     */
    public void setData(List<StaticData> mList) {
        this.mList = mList;
    }


    /**
     * Needs mRv and mTxtNoData, so it works only after onCreateView has found them. A null or
     * empty list hides the RecyclerView and shows the no-data text; otherwise a new adapter and
     * layout manager are attached every call.
     */
    public void setDataToRecyecleView(Context mContext, List<StaticData> mList) {
        if (mList != null && mList.size() != 0) {
            AppStatsAdapter mAdapter = new AppStatsAdapter(mContext, mList,clickTasksStatsLis);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mRv.setLayoutManager(mLayoutManager);
            mRv.setItemAnimator(new DefaultItemAnimator());
            mRv.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            mTxtNoData.setVisibility(View.GONE);
            mRv.setVisibility(View.VISIBLE);
        } else {
            mTxtNoData.setVisibility(View.VISIBLE);
            mRv.setVisibility(View.GONE);
        }
    }


    @Override
    public void clickOnTask(StaticData staticData) {
        goToTaskFragment(staticData.getTaskId());
    }


    //go to task fragments
    public void goToTaskFragment(String taskId) {
        // Every screen gets the task id under "task_id"; the role branches below add area filters
        // from preferences.
        Bundle mBundle = new Bundle();
        mBundle.putString("task_id",taskId);
        // The branches are tested in order and the first match wins, so role 12 takes the
        // FragDisTask branch for roles 7 and 10 to 17 and adds no filters.
        int userRole = mVolunteerPrefernces.getUserRole();
        Fragment mFragment = new FragDisTask();
        // pick the task screen and its area filters by user role
        if (userRole == 18) {
            mFragment = new FragDisTask();
        } else if (userRole == 11) {
            mFragment = new FragDisTask();
        } else if (userRole == 10) {
            mFragment = new FragDisTask();
        } else if (userRole == 9) {
            mFragment = new FragDisTask();
        } else if (userRole == 7 || (userRole >= 10 && userRole <= 17)) {
            mFragment = new FragDisTask();
        } else if (userRole == 28 || (userRole >= 21 && userRole <= 27)) {
            // For example role 25 lands here: the task screen is filtered by the user's district
            // alone.
            mFragment = new FragConTask();
            mBundle.putString("district", mVolunteerPrefernces.getUserDis());
        } else if (userRole == 38 || (userRole >= 31 && userRole <= 37)) {
            mFragment = new FragMandalTask();
            mBundle.putString("district", mVolunteerPrefernces.getUserDis());
            mBundle.putString("con", mVolunteerPrefernces.getUserCon());
        } else if (userRole == 48 || (userRole >= 41 && userRole <= 47)) {
            mFragment = new FragVillageTask();
            mBundle.putString("district", mVolunteerPrefernces.getUserDis());
            mBundle.putString("con", mVolunteerPrefernces.getUserCon());
            mBundle.putString("mandal", mVolunteerPrefernces.getUserMandal());
        } else if (userRole == 58 || (userRole >= 51 && userRole <= 57)) {
            mFragment = new FragVillageTask();
            mBundle.putString("district", mVolunteerPrefernces.getUserDis());
            mBundle.putString("con", mVolunteerPrefernces.getUserCon());
            mBundle.putString("mandal", mVolunteerPrefernces.getUserMandal());
            mBundle.putString("village", mVolunteerPrefernces.getUserVillage());
        } else if (userRole == 6 || userRole == 0) {
            // Roles 6 and 0 get the village task screen with district, constituency and mandal but
            // no village filter.
            mFragment = new FragVillageTask();
            mBundle.putString("district", mVolunteerPrefernces.getUserDis());
            mBundle.putString("con", mVolunteerPrefernces.getUserCon());
            mBundle.putString("mandal", mVolunteerPrefernces.getUserMandal());
        } else {
            // Any role not matched above, for example 3 or 60, gets the village task screen with
            // all four area filters.
            mFragment = new FragVillageTask();
            mBundle.putString("district", mVolunteerPrefernces.getUserDis());
            mBundle.putString("con", mVolunteerPrefernces.getUserCon());
            mBundle.putString("mandal", mVolunteerPrefernces.getUserMandal());
            mBundle.putString("village", mVolunteerPrefernces.getUserVillage());
        }
        ((HomeActivity) mContext).launchFragment(mFragment, "main", mBundle);
    }


}
