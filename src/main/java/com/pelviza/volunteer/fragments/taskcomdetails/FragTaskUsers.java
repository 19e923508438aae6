/*
 * Shows the team members of one village for a task. It reads task id, district, constituency,
 * mandal and village from its arguments, sends them as JSON to HttpHelper.getTaskTeamDetails on a
 * background AsyncTask, and fills a RecyclerView and a total count from the parsed
 * TaskVillageLevelPojo. The fragment acts as its own TeamUserListeners, so a tapped row comes back
 * to clickOnUserName, which opens FragUserCommDetails for that member's phone number on top of
 * this hidden fragment. The refresh menu item repeats the same request, and the progress bar is
 * shown before each request and hidden when its result arrives.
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
import com.pelviza.volunteer.adapters.CBNVillUserAdapter;
import com.pelviza.volunteer.data.feedsdata.villageusers.UserData;
import com.pelviza.volunteer.fragments.fragcommittee.FragUserCommDetails;
import com.pelviza.volunteer.fragments.taskcomdetails.data.TaskRequestPojo;
import com.pelviza.volunteer.fragments.taskcomdetails.data.TaskVillageLevelPojo;
import com.pelviza.volunteer.listeners.TeamUserListeners;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.List;

public class FragTaskUsers extends Fragment implements TeamUserListeners {
    private ProgressBar mProgressBar;
    private static final String TAG = "FragUsersAppPending";
    private RecyclerView mRecyleViewTeam;
    private TextView mTxtTotal;
    private Context mContext;
    /**
     * Set only from the arguments bundle in onCreateView, and reused by every refresh; they stay
     * null when the fragment was created without arguments.
     */
    private String taskId, district, con, mandal, village;
    /**
     * Holds this fragment so the inner AsyncTask can hand it to the adapter as the row-click
     * listener.
     */
    private TeamUserListeners mTeamUserListeners;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_users_app_pending, container, false);
        mContext = getActivity();
        mRecyleViewTeam = (RecyclerView) view.findViewById(R.id.rv_cbn_village_level);
        mTxtTotal = (TextView) view.findViewById(R.id.txt_total);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        mTeamUserListeners = this;
        // The keys match the bundle built in FragVillageTask.clickOnTaskTeam; the "type" entry put
        // there is not read here. The first request starts only when arguments exist.
        if (getArguments() != null) {
            taskId = getArguments().getString("task_id");
            district = getArguments().getString("district");
            con = getArguments().getString("con");
            mandal = getArguments().getString("mandal");
            village = getArguments().getString("village");
            apiCall();
        } else {
            hideProgressBar();
        }

        // The cast assumes the host is an AppCompatActivity with a support action bar, which is
        // forced visible and given a back arrow.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        // Without this, the options-menu callbacks below are never called for this fragment.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * A new adapter and layout manager are built on every call, so each response replaces the
     * whole list rather than appending to it.
     */
    public void setDataToRecyecleView(Context context, List<UserData> villageLevelPojos, TeamUserListeners listener) {
        CBNVillUserAdapter userAdapter = new CBNVillUserAdapter(context, villageLevelPojos, listener);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyleViewTeam.setLayoutManager(layoutManager);
        mRecyleViewTeam.setItemAnimator(new DefaultItemAnimator());
        mRecyleViewTeam.setAdapter(userAdapter);
        userAdapter.notifyDataSetChanged();
    }


    @Override
    public void onPrepareOptionsMenu(android.view.Menu menu) {
        ((HomeActivity) mContext).setActionBarTitle(village + " Team");
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.refresh_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow hands back handling to the host, which must be a HomeActivity. Refresh
        // reruns apiCall with the stored fields.
        switch (item.getItemId()) {
            case android.R.id.home:
                ((HomeActivity) mContext).onBackPressed();
                break;
            case R.id.action_refresh:
                apiCall();
                break;
        }
        // Falls through to super whether or not the item was handled here.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void clickOnUserName(UserData item) {
        // Connectivity is checked before navigating; when offline only a toast is shown and the
        // screen stays put.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            String phoneNumber = item.getPhoneNumber();
            if (getActivity() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("phoneNumber", phoneNumber);
                FragUserCommDetails userDetailsFragment = new FragUserCommDetails();
                // Adding the new fragment and hiding this one, instead of replacing it, keeps this
                // list alive. addToBackStack lets Back reveal it again.
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.fragment, userDetailsFragment, "users pending");
                fragmentTransaction.hide(this);
                // Arguments are set before commit, so the new fragment already has them when the
                // transaction is applied.
                userDetailsFragment.setArguments(bundle);
                fragmentTransaction.addToBackStack(null);
                // commitAllowingStateLoss lets the transaction run even after the activity has
                // saved its state, but the change may then be lost on restore.
                fragmentTransaction.commitAllowingStateLoss();

                // The keyboard is closed only if some view currently holds focus.
                if (getActivity().getCurrentFocus() != null) {
                    VolunteerUtils.closeKeyboard(mContext, getActivity().getCurrentFocus().getWindowToken());
                }
            }
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The null check lets this run before the view has been found without failing.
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

    public void apiCall() {
        // This is the same HttpHelper method that FragVillageTask calls; this screen sends type 4
        // plus a village, while that one sends type 3 and no village.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            TaskRequestPojo taskRequestPojo=new TaskRequestPojo();
            taskRequestPojo.setType(4);
            taskRequestPojo.setTaskId(taskId);
            taskRequestPojo.setDistrict(district);
            taskRequestPojo.setConstituency(con);
            taskRequestPojo.setMandal(mandal);
            taskRequestPojo.setVillage(village);
            // The request object is serialized by Gson into one JSON string, which becomes the
            // task's only parameter.
            new GetVillageClass().execute(new Gson().toJson(taskRequestPojo));
        } else {
            hideProgressBar();
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
     * so only the HTTP call happens off the main thread.
     */
    public class GetVillageClass extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the first parameter is used.
            return new HttpHelper().getTaskTeamDetails(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideProgressBar();
            // An exception from malformed JSON or from a null parsed object is caught and printed,
            // so a bad response leaves the current list unchanged.
            try {
                Log.d("users", " xxxxx Task data users " + result);
                // The getActivity check skips all UI work if the fragment was detached while the
                // request was running.
                if (result != null && getActivity() != null) {
                    Gson gson = new Gson();
                    TaskVillageLevelPojo villageLevelPojo = gson.fromJson(result, TaskVillageLevelPojo.class);
                    // Only status 200 with a non-null list updates the screen; for example, status
                    // 200 with an empty list shows no rows and a total of "0".
                    if (villageLevelPojo.getStatus() == 200 && villageLevelPojo.getUsers() != null) {
                        setDataToRecyecleView(mContext, villageLevelPojo.getUsers(), mTeamUserListeners);
                        // Concatenating with "" turns the int size into text, e.g. 12 becomes
                        // "12", so the resource-id overload of setText(int) is not called.
                        mTxtTotal.setText("" + villageLevelPojo.getUsers().size());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
