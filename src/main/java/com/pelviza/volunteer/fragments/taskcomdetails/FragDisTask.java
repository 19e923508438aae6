/*
 * Lists a task's team rows with summed completed and pending counts. onCreateView reads task_id
 * from the arguments and calls apiCall, which sends a type-0 request through CBNArmyTeamTask; the
 * parsed TaskComPenList fills the RecyclerView and the totals. Tapping a row opens FragConTask
 * with the same task id and the row's name as its district. The refresh menu item repeats the
 * request.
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

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.fragments.taskcomdetails.adapter.TaskTeamAdapter;
import com.pelviza.volunteer.fragments.taskcomdetails.data.TaskComPenList;
import com.pelviza.volunteer.fragments.taskcomdetails.data.TaskRequestPojo;
import com.pelviza.volunteer.fragments.taskcomdetails.data.TaskTeamData;
import com.pelviza.volunteer.fragments.taskcomdetails.listeners.TaskTeamListener;
import com.pelviza.volunteer.network.HttpHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * Registered with its own adapter as the row-click listener, so taps come back to clickOnTaskTeam.
 */
public class FragDisTask extends Fragment implements TaskTeamListener {

    /** Tag for debug. */
    private static final String TAG = "FragDisTask";

    /** The m rv users. */
    private RecyclerView mRvUsers;

    /** The m txt total number. */
    private TextView mTxtCompleted, mTxtPending;

    /** The m context. */
    private Context mContext;

    /**
     * Read from the arguments and both sent in the request and passed on to FragConTask.
     */
    private String taskId;

    /** The task team listener. */
    private TaskTeamListener taskTeamListener;

    private ProgressBar mProgressBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_dis_task_layout, container, false);


        // initialize view
        mRvUsers = (RecyclerView) view.findViewById(R.id.rv_task_list_data);
        mTxtCompleted = (TextView) view.findViewById(R.id.txt_total_completed);
        mTxtPending = (TextView) view.findViewById(R.id.txt_total_pending);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        // initialize object
        mContext = getActivity();
        // Kept so the async task can hand this fragment to the adapter as the listener.
        taskTeamListener = FragDisTask.this;
        // The fragment must be created with a Bundle holding "task_id"; a missing Bundle throws
        // NullPointerException here.
        taskId = getArguments().getString("task_id");

        // Called after the views are looked up, because execute() runs onPreExecute, and so
        // showProgressBar, before returning.
        apiCall();

        // Used to enable app bar.
        if(!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing())
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        setHasOptionsMenu(true);

        return view;
    }

    /**
     * Builds a type-0 request holding only the task id and starts the fetch, without a
     * connectivity check. A null response then leaves the list and totals as they were.
     */
    public void apiCall()
    {
        TaskRequestPojo requestPojo = new TaskRequestPojo();
        requestPojo.setType(0);
        requestPojo.setTaskId(taskId);


        Gson gson = new Gson();
        String reqData = gson.toJson(requestPojo);

        CBNArmyTeamTask cbnArmyTeamTask = new CBNArmyTeamTask();
        // A fresh task each time, since an AsyncTask instance can be executed only once; repeated
        // refreshes each create one.
        cbnArmyTeamTask.execute(reqData);
    }


    // Async task to get task team details.
    public class CBNArmyTeamTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params)
        {
            // Runs on a worker thread with the JSON body built in apiCall.
            String userResp = new HttpHelper().getTaskTeamDetails(params[0]);
            return userResp;
        }

        @Override
        protected void onPostExecute(String resp)
        {
            super.onPostExecute(resp);

            // Cleared before any early return, so the spinner never stays up after a null or bad
            // response.
            hideProgressBar();

            Log.d(TAG, " xxxxx Task data Dis " + resp);

            // A null body is ignored, a body Gson cannot parse is logged and dropped, and an empty
            // list keeps the rows already shown.
            if(resp != null)
            {
                TaskComPenList taskList;
                try {
                    taskList = new Gson().fromJson(resp, TaskComPenList.class);
                } catch (JsonParseException e) {
                    Log.e(TAG, "Unparsable task data", e);
                    return;
                }
                if(taskList != null && taskList.getTaskTeamData() != null && taskList.getTaskTeamData().size() != 0)
                {
                   setDataToRecyecleView(mContext, taskList.getTaskTeamData(), taskTeamListener);
                }
            }
        }
    }

    /**
     * Sets the totals, then replaces the adapter and layout manager outright, so each refresh
     * rebuilds the list from the new rows.
     */
    public void setDataToRecyecleView(Context context,  List<TaskTeamData> taskTeamData, TaskTeamListener listener)
    {
        setTotalList(taskTeamData);

        TaskTeamAdapter taskTeamAdapter = new TaskTeamAdapter(context, taskTeamData, listener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRvUsers.setLayoutManager(layoutManager);
        mRvUsers.setItemAnimator(new DefaultItemAnimator());
        mRvUsers.setAdapter(taskTeamAdapter);
        taskTeamAdapter.notifyDataSetChanged();

    }


    /**
     * Adds up completed and pending across all rows, with null counts contributing zero. For
     * example, rows (completed 1, pending 5) and (completed null, pending 2) show 1 and 7; a null
     * or empty list changes neither text.
     */
    public void setTotalList(List<TaskTeamData> taskTeamData)
    {
        if(taskTeamData != null && taskTeamData.size() != 0)
        {
            long num = 0, num2 = 0;
            for(TaskTeamData data : taskTeamData)
            {
                if(data.getCompleted() != null)
                {
                    num = num + data.getCompleted();
                }

                if(data.getPending() != null)
                {
                    num2 = num2 + data.getPending();
                }
            }


            // Skipped when the fragment is detached or the views are missing by the time the
            // response arrives.
            if(getActivity() != null && mTxtCompleted != null && mTxtPending != null)
            {
                mTxtCompleted.setText(num+"");
                mTxtPending.setText(num2+"");
            }
        }
    }


    public void showProgressBar()
    {
        if(mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar()
    {
        if(mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Opens FragConTask for the tapped row: the row's name becomes its "district" argument, which
     * FragConTask sends in its own request and shows as its title. This fragment is hidden rather
     * than replaced, so Back brings back its list unchanged.
     */
    @Override
    public void clickOnTaskTeam(TaskTeamData taskTeam)
    {
        FragConTask fragDistrictTeam = new FragConTask();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("task_id", taskId);
        bundle.putString("district", taskTeam.getName());

        fragDistrictTeam.setArguments(bundle);
        fragmentTransaction.add(R.id.fragment, fragDistrictTeam, getString(R.string.cbn_army_team));
        fragmentTransaction.hide(FragDisTask.this);
        fragmentTransaction.addToBackStack(null);
        // Commits even after the activity has saved its state, so the transaction may not be
        // restored.
        fragmentTransaction.commitAllowingStateLoss();
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Adds the refresh item handled in onOptionsItemSelected, using the activity's menu
        // inflater.
        getActivity().getMenuInflater().inflate(R.menu.refresh_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                ((HomeActivity) mContext).onBackPressed();
                break;

            case R.id.action_refresh:
                // Repeats the type-0 request for the same task id.
                apiCall();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        // Sets the fixed title each time the options menu is prepared, including after returning
        // from FragConTask.
        super.onPrepareOptionsMenu(menu);
        ((HomeActivity)mContext).setActionBarTitle("Task Users Details");
    }
}
