/*
 * Shows one task's team rows for one district, with summed completed and pending counts.
 * onCreateView reads the task_id and district arguments and calls apiCall, which serialises a
 * type-1 request with Gson and runs CBNArmyTeamTask. CBNArmyTeamTask fetches the response off the
 * main thread, then parses it into TaskComPenList and hands a non-empty list to
 * setDataToRecyecleView. That method fills the RecyclerView and the totals. Tapping a row opens
 * FragMandalTask over this fragment, passing the same task and district plus the row's name, and
 * the refresh menu item repeats the request.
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
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * Acts as its own TaskTeamListener, so row taps reported by TaskTeamAdapter come back to
 * clickOnTaskTeam below.
 */
public class FragConTask extends Fragment implements TaskTeamListener{

    /** The m rv users. */
    private RecyclerView mRvUsers;

    /** The m txt total number. */
    private TextView mTxtCompleted, mTxtPending;

    /**
     * Both are set from the fragment arguments in onCreateView, sent with every request, and
     * forwarded unchanged to the next fragment on a row tap.
     */
    private String taskId, district;

    /** The m context. */
    private Context mContext;

    /** The task team listener. */
    private TaskTeamListener taskTeamListener;

    /**
     * Shown while a request runs; the show and hide helpers null-check it because the task
     * callbacks may run when no view exists.
     */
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
        // Stored so the async task can pass this fragment to the adapter as the click listener.
        taskTeamListener = this;

        // getArguments() must not be null, so the fragment has to be created with a Bundle holding
        // these keys, as FragDisTask.clickOnTaskTeam does. A missing key gives a null id or
        // district in the request and title.
        taskId = getArguments().getString("task_id");
        district = getArguments().getString("district");

        // The view fields must already be assigned, because execute() runs onPreExecute, and with
        // it showProgressBar, on this thread before returning.
        apiCall();


        // Used to enable app bar.
        if(!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing())
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        // Without this the framework never calls onCreateOptionsMenu or onPrepareOptionsMenu, so
        // neither the refresh item nor the district title would appear.
        setHasOptionsMenu(true);

        return view;
    }


    // Async task to get task team details.
    public class CBNArmyTeamTask extends AsyncTask<String, Void, String>
    {
        /**
         * Runs on the thread that called execute(), before doInBackground starts.
         */
        @Override
        protected void onPreExecute()
        {
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params)
        {
            // params[0] is the JSON request body built in apiCall; this runs on a worker thread,
            // and a null result is handled in onPostExecute.
            String userResp = new HttpHelper().getTaskTeamDetails(params[0]);
            return userResp;
        }

        @Override
        protected void onPostExecute(String resp)
        {
            super.onPostExecute(resp);

            // Hidden before any of the early exits below, so the spinner clears even for null or
            // unparsable responses.
            hideProgressBar();

            Log.d("Con ", " XXXX Task data Cons " + resp);

            if(resp != null)
            {
                // Gson can return null for empty input, hence the null check on taskList below. A
                // body Gson cannot parse is logged and skipped. An empty or missing team list
                // leaves the previous rows and totals on screen as they were.
                TaskComPenList taskList;
                try {
                    taskList = new Gson().fromJson(resp, TaskComPenList.class);
                } catch (JsonParseException e) {
                    Log.e("Con ", "Unparsable task data", e);
                    return;
                }
                // Only a non-empty list replaces what is shown.
                if(taskList != null && taskList.getTaskTeamData() != null && taskList.getTaskTeamData().size() != 0)
                {
                    setDataToRecyecleView(mContext, taskList.getTaskTeamData(), taskTeamListener);
                }
            }
        }
    }

    /**
     * Updates the totals first, then builds a fresh adapter and layout manager on every call. A
     * refresh therefore replaces the whole list rather than merging rows into it.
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
     * Sums the completed and pending counts across all rows, and a null count adds nothing. For
     * example, rows (completed 3, pending null) and (completed 2, pending 4) show 5 and 4; a null
     * or empty list leaves both text views unchanged.
     */
    public void setTotalList(List<TaskTeamData> taskTeamData)
    {
        if(taskTeamData != null && taskTeamData.size() != 0)
        {
            // The sums are long so that many large per-row counts do not overflow int.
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


            // Skips the update if the fragment is no longer attached or the views were never found
            // when the response arrives.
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
     * Adds FragMandalTask into R.id.fragment and hides this fragment instead of replacing it, so
     * this list and its totals are kept. The back-stack entry makes Back remove the new fragment
     * and show this one again. The row's name goes under the "con" key.
     */
    @Override
    public void clickOnTaskTeam(TaskTeamData taskTeam)
    {
        FragMandalTask fragMandalTask = new FragMandalTask();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("task_id", taskId);
        bundle.putString("district", district);
        bundle.putString("con", taskTeam.getName());


        fragMandalTask.setArguments(bundle);
        fragmentTransaction.add(R.id.fragment, fragMandalTask, getString(R.string.cbn_army_team));
        fragmentTransaction.hide(FragConTask.this);
        fragmentTransaction.addToBackStack(null);
        // Allowing state loss lets the commit go ahead after the activity has saved its state
        // without throwing, at the cost of the transaction possibly not being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Sends type 1 with both the task id and the district; FragDisTask sends type 0 with only the
     * task id.
     */
    public void apiCall()
    {
        // When offline no task is started: the progress bar is hidden and a toast is shown
        // instead.
        if(VolunteerUtils.checkForNetworkConnectivity(mContext))
        {
            TaskRequestPojo requestPojo = new TaskRequestPojo();
            requestPojo.setType(1);
            requestPojo.setTaskId(taskId);
            requestPojo.setDistrict(district);

            Gson gson = new Gson();
            String reqData = gson.toJson(requestPojo);

            CBNArmyTeamTask cbnArmyTeamTask = new CBNArmyTeamTask();
            // A new task object is needed on every call because an AsyncTask instance can be
            // executed only once.
            cbnArmyTeamTask.execute(reqData);
        }
        else
        {
            hideProgressBar();
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Inflates with the activity's menu inflater rather than the one passed in.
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
                // Repeats the request with the same task id and district, and a non-empty result
                // rebuilds the list.
                apiCall();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs each time the options menu is prepared, so the action bar title is set back to the
     * district name every time.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        ((HomeActivity)mContext).setActionBarTitle(district);
    }

}
