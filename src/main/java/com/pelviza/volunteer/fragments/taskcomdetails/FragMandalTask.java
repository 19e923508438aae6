/*
 * Shows per-mandal task totals for one task inside one district and constituency, and lets the
 * user open the village level for a chosen row. onCreateView reads the task id, district and
 * constituency from the arguments and calls apiCall. apiCall sends them as a JSON request through
 * CBNArmyTeamTask, which fetches on a background thread and hands the parsed rows to
 * setDataToRecyecleView on the main thread. That method fills the list and, through setTotalList,
 * the two total labels. Row clicks return to clickOnTaskTeam, which pushes FragVillageTask over
 * this fragment.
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
 *
 *  This Fragment for Mandal level
 *
 */
public class FragMandalTask extends Fragment implements TaskTeamListener {

    private RecyclerView mRvUsers;
    /**
     * Set only from the arguments; sent in the request and passed on unchanged to the village
     * level.
     */
    private String taskId;
    private Context mContext;
    private ProgressBar mProgressBar;
    private TextView mTxtCompleted;
    private TextView mTxtPending;
    private String district;
    private String con;
    /**
     * Holds this fragment, so the adapter reports row clicks to clickOnTaskTeam.
     */
    private TaskTeamListener taskTeamListener;

    public FragMandalTask() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout supplies the list, the two total labels and the progress bar that are looked
        // up below.
        View view = inflater.inflate(R.layout.frag_dis_task_layout, container, false);

        mRvUsers = (RecyclerView) view.findViewById(R.id.rv_task_list_data);

        mTxtCompleted = (TextView) view.findViewById(R.id.txt_total_completed);
        mTxtPending = (TextView) view.findViewById(R.id.txt_total_pending);

        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // Must be set before apiCall, which uses it for the connectivity check and the offline
        // toast.
        mContext = getActivity();

        taskTeamListener = this;

        // Without arguments, taskId, district and con stay null when the request is built.
        if (getArguments() != null) {

            taskId = getArguments().getString(FragTaskList.TASK_ID);
            district = getArguments().getString("district");
            con = getArguments().getString("con");
        }

        // Only starts the load; the result is applied later on the main thread, after this method
        // returns.
        apiCall();

        // The casts require an AppCompatActivity host with a support action bar. The bar is shown
        // again here because another screen may have hidden it.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {

            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);

        // Without this call the refresh menu and the home and refresh handling below are never
        // used.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     *
     *  Setting data to RecylceView
     *
     * @param context
     * @param mTaskTeamData
     * @param listener
     */
    public void setDataToRecyecleView(Context context, List<TaskTeamData> mTaskTeamData, TaskTeamListener listener) {

        // Totals come from the same list that is handed to the adapter, so labels and rows match.
        setTotalList(mTaskTeamData);
        TaskTeamAdapter adapter = new TaskTeamAdapter(context, mTaskTeamData, listener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRvUsers.setLayoutManager(layoutManager);
        mRvUsers.setItemAnimator(new DefaultItemAnimator());
        mRvUsers.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sums completed and pending over all rows, skipping null fields. For example, rows (3, 2) and
     * (null, 4) give 3 completed and 6 pending. A null or empty list leaves both labels unchanged.
     */
    public void setTotalList(List<TaskTeamData> mList) {

        if(mList != null && mList.size() != 0) {

            long mCompleted = 0;
            long mPending = 0;

            for (TaskTeamData dataItem : mList) {

                if (dataItem.getCompleted() != null) {

                    mCompleted += dataItem.getCompleted();
                }

                if (dataItem.getPending() != null) {

                    mPending += dataItem.getPending();
                }
            }

            // Labels are written only while the fragment is attached and its views exist.
            if (getActivity() != null && mTxtCompleted != null && mTxtPending != null) {

                mTxtCompleted.setText("" + mCompleted);
                mTxtPending.setText("" + mPending);
            }
        }
    }

    public void showProgressBar() {

        // The bar exists only after onCreateView, so calls made before that do nothing.
        if(mProgressBar != null) {

            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {

        if(mProgressBar != null) {

            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void clickOnTaskTeam(TaskTeamData dataItem) {

        // Adds FragVillageTask for the clicked row, carrying the task id, district and
        // constituency, with the row's name as the mandal.
        FragVillageTask mFragVillage = new FragVillageTask();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString(FragTaskList.TASK_ID, taskId);
        bundle.putString("type", "normal");
        bundle.putString("district", district);
        bundle.putString("con", con);
        bundle.putString("mandal", dataItem.getName());

        mFragVillage.setArguments(bundle);

        // Adding and hiding, instead of replacing, keeps this fragment and its loaded rows alive.
        // The back stack entry returns to it.
        transaction.add(R.id.fragment, mFragVillage, getString(R.string.cbn_army_team));
        transaction.hide(this);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Builds the request from the current arguments and starts a new CBNArmyTeamTask. Offline, no
     * request is made and the rows on screen stay as they are.
     */
    public void apiCall() {

        boolean isInternetConnected = VolunteerUtils.checkForNetworkConnectivity(mContext);

        if (isInternetConnected) {

            TaskRequestPojo mRequestPojo = new TaskRequestPojo();
            mRequestPojo.setType(2);
            mRequestPojo.setTaskId(taskId);
            mRequestPojo.setDistrict(district);
            mRequestPojo.setConstituency(con);


            // The JSON string is the task's only parameter and arrives in doInBackground as
            // strings[0].
            new CBNArmyTeamTask().execute(new Gson().toJson(mRequestPojo));

        } else {

            hideProgressBar();
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Fetching the task team details
     */
    public class CBNArmyTeamTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // The bar is shown before the background work starts and hidden again in
            // onPostExecute.
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Runs off the main thread; a null return is treated as no data.
            return new HttpHelper().getTaskTeamDetails(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            // The bar is hidden before the null check, so a failed request also clears it.
            hideProgressBar();

            Log.d("Mandal", " xxxxx Task data Mandal " + result);

            if(result != null) {

                // A body Gson cannot parse is logged and skipped. An empty or missing
                // team list leaves the rows and totals from an earlier load on screen.
                TaskComPenList mResponse;
                try {
                    mResponse = new Gson().fromJson(result, TaskComPenList.class);
                } catch (JsonParseException e) {
                    Log.e("Mandal", "Unparsable task data", e);
                    return;
                }
                if (mResponse != null && mResponse.getTaskTeamData() != null && mResponse.getTaskTeamData().size() != 0) {

                    setDataToRecyecleView(mContext, mResponse.getTaskTeamData(), taskTeamListener);
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the refresh menu through the activity's inflater instead of the one passed in,
        // so that menu supplies action_refresh.
        getActivity().getMenuInflater().inflate(R.menu.refresh_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Event Handling for Individual menu item selected
     * Indivisual items can be differneciated with their Unique Ids
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both handled cases still return the superclass result.
        switch (item.getItemId()) {

            case android.R.id.home:

                ((HomeActivity) mContext).onBackPressed();
                break;

            case R.id.action_refresh:

                // Reruns the same request with the same arguments. Rows are replaced only if the
                // response has a non-empty list.
                apiCall();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Each time the menu is prepared, the title is set to the constituency argument. This
        // requires a HomeActivity host.
        super.onPrepareOptionsMenu(menu);
        ((HomeActivity)mContext).setActionBarTitle(con);
    }
}
