/*
 * Shows, for one task within a mandal, a list of villages with their completed and pending counts
 * and the sums of those counts. It reads task id, district, constituency and mandal from its
 * arguments, sends them as a JSON request to HttpHelper.getTaskTeamDetails on an AsyncTask, and
 * parses the reply into TaskComPenList. setDataToRecyecleView totals the counts for the header and
 * binds the rows through TaskTeamAdapter, using this fragment as TaskTeamListener. Tapping a row
 * opens FragTaskUsers with the same task location plus that village's name, with this fragment
 * hidden on the back stack. The refresh item repeats the request.
 */
package com.pelviza.volunteer.fragments.taskcomdetails;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.pelviza.volunteer.fragments.taskcomdetails.adapter.TaskTeamAdapter;
import com.pelviza.volunteer.fragments.taskcomdetails.data.TaskComPenList;
import com.pelviza.volunteer.fragments.taskcomdetails.data.TaskRequestPojo;
import com.pelviza.volunteer.fragments.taskcomdetails.data.TaskTeamData;
import com.pelviza.volunteer.fragments.taskcomdetails.listeners.TaskTeamListener;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.List;

public class FragVillageTask extends Fragment implements TaskTeamListener {
    private TextView mTxtCompleted;
    private TextView mTxtPending;
    private ProgressBar mProgressBar;
    private RecyclerView mRvUsers;
    private Context mContext;
    private TaskTeamListener taskTeamListener;
    /**
     * Filled from the arguments and forwarded unchanged to FragTaskUsers when a village row is
     * tapped.
     */
    private String taskId, district, con, mandal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_dis_task_layout, container, false);
        mRvUsers = (RecyclerView) view.findViewById(R.id.rv_task_list_data);
        mTxtCompleted = (TextView) view.findViewById(R.id.txt_total_completed);
        mTxtPending = (TextView) view.findViewById(R.id.txt_total_pending);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mContext = getActivity();
        taskTeamListener = this;
        //initialize the fragment data
        if (getArguments() != null) {
            // There is no village key, so the request covers every village in the mandal.
            taskId = getArguments().getString("task_id");
            district = getArguments().getString("district");
            con = getArguments().getString("con");
            mandal = getArguments().getString("mandal");

        }
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        setHasOptionsMenu(true);
        // apiCall runs after mProgressBar has been found, so the bar is visible during the first
        // load. It runs even without arguments, in which case the location fields are null.
        apiCall();
        return view;
    }

    /**
     * set village data to the list
     */
    public void setDataToRecyecleView(Context context, List<TaskTeamData> villageLevelPojos, TaskTeamListener taskTeamListener) {
        //set total count
        setTotalList(villageLevelPojos);
        // A fresh adapter is built on each call, so every response replaces the previous rows.
        TaskTeamAdapter teamAdapter = new TaskTeamAdapter(context, villageLevelPojos, taskTeamListener);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        mRvUsers.setLayoutManager(layoutManager);
        mRvUsers.setItemAnimator(new DefaultItemAnimator());
        mRvUsers.setAdapter(teamAdapter);
        teamAdapter.notifyDataSetChanged();
    }

    /**
     * set total count
     */
    public void setTotalList(List<TaskTeamData> villageLevelPojos) {
        // A null or empty list returns early and leaves the earlier totals on screen.
        if (villageLevelPojos == null || villageLevelPojos.size() == 0) {
            return;
        }
        // Each count is summed across all rows, and a null count adds nothing. For example, rows
        // (completed 3, pending 2) and (null, 5) give completed 3 and pending 7.
        long completed = 0, pending = 0;
        for (TaskTeamData pojo : villageLevelPojos) {
            if (pojo.getCompleted() != null) {
                completed = completed + pojo.getCompleted();
            }
            if (pojo.getPending() != null) {
                pending = pending + pojo.getPending();
            }
        }

        // The totals are written only while the fragment is attached and both text views exist.
        if(getActivity()!=null&&mTxtCompleted!=null&&mTxtPending!=null){
            mTxtCompleted.setText("" + completed);
            mTxtPending.setText("" + pending);
        }

    }

    /**
     * progress bar
     */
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

    @Override
    public void clickOnTaskTeam(final TaskTeamData taskTeamData) {
        // These bundle keys are the ones FragTaskUsers reads, and the village is the tapped row's
        // name.
        FragTaskUsers fragTaskUsers = new FragTaskUsers();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("task_id", taskId);
        bundle.putString("type", "normal");
        bundle.putString("district", district);
        bundle.putString("con", con);
        bundle.putString("mandal", mandal);
        bundle.putString("village", taskTeamData.getName());
        fragTaskUsers.setArguments(bundle);
        // Adding and hiding, rather than replacing, keeps this list alive for Back. A plain commit
        // throws IllegalStateException if it runs after the activity has saved its state.
        fragmentTransaction.add(R.id.fragment, fragTaskUsers, getString(R.string.cbn_army_team));
        fragmentTransaction.hide(this);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    /**
     * API call for get data
     */
    public void apiCall() {
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            TaskRequestPojo taskRequestPojo=new TaskRequestPojo();
            // Type 3 with no village, whereas FragTaskUsers sends type 4 with a village to the
            // same HttpHelper method.
            taskRequestPojo.setType(3);
            taskRequestPojo.setTaskId(taskId);
            taskRequestPojo.setDistrict(district);
            taskRequestPojo.setConstituency(con);
            taskRequestPojo.setMandal(mandal);
            new CBNArmyTeamTask().execute(new Gson().toJson(taskRequestPojo));
        } else {
            hideProgressBar();
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Async class for  data
     */
    public class CBNArmyTeamTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the first parameter, the JSON request, is used.
            return new HttpHelper().getTaskTeamDetails(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideProgressBar();

            Log.d("Mandal", " xxxxx Task data Village " + result);
            if (result != null) {
                TaskComPenList taskList = VolunteerUtils.fromJsonOrNull(result, TaskComPenList.class);
                // Only a non-empty list updates the screen; an empty or missing list keeps the
                // previous rows and totals.
                if (taskList != null&&taskList.getTaskTeamData()!=null&&taskList.getTaskTeamData().size()!=0) {
                    setDataToRecyecleView(mContext, taskList.getTaskTeamData(), taskTeamListener);
                }
            }
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.refresh_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home hands back handling to the host HomeActivity, refresh reruns apiCall, and every
        // item still falls through to super.
        int i = item.getItemId();
        if (i == android.R.id.home) {
            ((HomeActivity) mContext).onBackPressed();
        } else if (i == R.id.action_refresh) {
            apiCall();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The title is set to the mandal name each time the menu is prepared.
        super.onPrepareOptionsMenu(menu);
        ((HomeActivity) mContext).setActionBarTitle(mandal);
    }
}
