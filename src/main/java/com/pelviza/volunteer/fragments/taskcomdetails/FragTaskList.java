/*
 * Shows task statistics for a date range, with a header, a two-tab pager and a list view.
 * onCreateView settles fromDate and toDate from the arguments and the day type, then starts
 * GetTaskListDetails. That task fetches the tasks for the range, splits them into two lists by
 * media type and rebuilds the pager adapter from them. The calendar icon opens a dialog whose date
 * pickers write fromDate and toDate directly; its Get button redraws the header and refetches.
 * clickOnTaskItem chooses a drill-down fragment from the stored user role and fills its arguments
 * from the stored user location. The action bar is hidden while this screen builds its view and
 * shown again whenever its hidden state changes.
 */
package com.pelviza.volunteer.fragments.taskcomdetails;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.AppStatcisTapAdapter;
import com.pelviza.volunteer.data.feedsdata.appstatics.StaticData;
import com.pelviza.volunteer.fragments.taskcomdetails.adapter.TaskListAdapter;
import com.pelviza.volunteer.fragments.taskcomdetails.data.TaskListPojo;
import com.pelviza.volunteer.fragments.taskcomdetails.data.TaskListResponse;
import com.pelviza.volunteer.fragments.taskcomdetails.listeners.TaskListListener;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *
 *  Fragment is to show the list of Task Items in RecylcerView
 *
 *
 */
public class FragTaskList extends Fragment implements TaskListListener {

    private RecyclerView mRvTaskList;
    private ImageView mImgCal;
    /**
     * Kept in yyyy-MM-dd form, which the request, the dialog fields and parseDateToddMMyyyy all
     * use.
     */
    private String fromDate;
    private String toDate;
    private Context mContext;
    /**
     * Bundle key for the task id, also read by FragMandalTask.
     */
    public static final String TASK_ID = "task_id";
    private TextView mTxtTitle;
    /**
     * Back arrow in this screen's own header, used because the action bar is hidden.
     */
    private ImageView mImgArrow;
    private TextView mTxtDate;
    private TextView mTxtNoTasks;

    private ViewPager viewPager;
    /**
     * Index of the last selected tab.
     */
    private int position;
    /**
     * Both lists are null until a successful load, and are rebuilt on each one.
     */
    private List<StaticData> mFbList;
    private List<StaticData> mTwitterList;
    private VolunteerPrefernces mVolunteerPrefernces;
    private static final String TAG = "FragTaskList";


    public FragTaskList() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout holds the header, tabs, pager, list and the no-task text.
        View view = inflater.inflate(R.layout.frag_task_list, container, false);

        mRvTaskList = (RecyclerView) view.findViewById(R.id.rv_task_list);
        mTxtNoTasks = (TextView) view.findViewById(R.id.txt_no_task);

        mContext = getActivity();

        mVolunteerPrefernces = new VolunteerPrefernces(mContext);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_app_stats_layout);
        viewPager = (ViewPager) view.findViewById(R.id.app_stats_pager);

        String type = null;
        if (getArguments() != null) {

            fromDate = getArguments().getString("from_date");
            toDate = getArguments().getString("to_date");
            type = getArguments().getString(FragDays.DAY_TYPE);
        }

        // FragDays' dates (yyyy-MM-dd, the format parseDateToddMMyyyy and the request expect) are
        // kept for Today and its own range; This Week and This Month run from their first day to
        // today. Opened without dates, the range is today.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        if (fromDate == null || toDate == null || FragDays.THIS_WEEK.equals(type) || FragDays.THIS_MONTH.equals(type)) {
            toDate = df.format(c.getTime());
            if (FragDays.THIS_WEEK.equals(type)) {
                // Moves to the first day of the current week by the calendar's locale rule, so the
                // start day depends on the device locale.
                c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
            } else if (FragDays.THIS_MONTH.equals(type)) {
                c.set(Calendar.DAY_OF_MONTH, 1);
            }
            fromDate = df.format(c.getTime());
        }

        mImgArrow = (ImageView) view.findViewById(R.id.img_arrow);
        mImgCal = (ImageView) view.findViewById(R.id.img_cal);

        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

        mTxtTitle = (TextView) view.findViewById(R.id.txt_title);
        mTxtDate = (TextView) view.findViewById(R.id.txt_date);

        mTxtTitle.setText("Task Statistics");
        // The header shows the range as dd-MM-yyyy, converted from the stored yyyy-MM-dd strings.
        mTxtDate.setText(parseDateToddMMyyyy(fromDate) + " To " + parseDateToddMMyyyy(toDate));

        // Safe before the pager is set up below, because onPostExecute runs on the main thread
        // only after this method returns.
        callApi();

        mImgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Pops this fragment's back stack entry, returning to the screen that opened it.
                getFragmentManager().popBackStack();
            }
        });

        mImgCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showEventDialog();
            }
        });

        Resources mResources = getActivity().getResources();

        // Tab order matters: the first tab uses the twitter string and the second the facebook
        // string. Pager page indexes follow the same positions.
        tabLayout.addTab(tabLayout.newTab().setText(mResources.getString(R.string.twitter))
                .setTag(mResources.getString(R.string.twitter)));
        tabLayout.addTab(tabLayout.newTab().setText(mResources.getString(R.string.facebook))
                .setTag(mResources.getString(R.string.facebook)));
        tabLayout.setTabGravity(tabLayout.GRAVITY_FILL);

        // The first adapter gets the current lists, which are null before any load has finished.
        // It is replaced once data arrives.
        AppStatcisTapAdapter adapter = new AppStatcisTapAdapter(getChildFragmentManager(), tabLayout.getTabCount(), mFbList, mTwitterList);
        viewPager.setAdapter(adapter);
        // Keeps tab and pager in step both ways: swiping selects the tab, and a tab tap below
        // moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                viewPager.setCurrentItem(tab.getPosition());
                position = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return view;
    }

    /**
     * Sends fromDate then toDate, matching params[0] and params[1] in doInBackground. Offline,
     * only a toast is shown and the old data stays.
     */
    public void callApi() {

        boolean isInternetConnected = VolunteerUtils.checkForNetworkConnectivity(mContext);

        if (isInternetConnected) {

            new GetTaskListDetails().execute(fromDate, toDate);
        } else {

            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a full-screen dialog whose two fields start with the current range. Tapping a field
     * opens a date picker for it.
     */
    private void showEventDialog() {

        final LayoutInflater inflater = LayoutInflater.from(mContext);

        final View customLayout = inflater.inflate(R.layout.frag_days_layout, null);

        final TextView mTxtFromDate = (TextView) customLayout.findViewById(R.id.txt_from_date);
        final TextView mTxtToDate = (TextView) customLayout.findViewById(R.id.txt_to_date);
        final Button mBtnGet = (Button) customLayout.findViewById(R.id.btn_get);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

        alertDialogBuilder.setView(customLayout);

        final AlertDialog alertDialog = alertDialogBuilder.create();

        mTxtFromDate.setText(fromDate);
        mTxtToDate.setText(toDate);

        Window window = alertDialog.getWindow();

        // Both dimensions are set to MATCH_PARENT, so the dialog fills the window instead of
        // taking its default size.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);

        mTxtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getDateDialog(mTxtFromDate);
            }
        });

        mTxtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getDateDialog(mTxtToDate);
            }
        });

        // The date pickers already wrote fromDate and toDate directly. This button only redraws the
        // header and refetches with those values. Dismissing the dialog another way keeps the new
        // dates without reloading.
        mBtnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mTxtDate.setText(parseDateToddMMyyyy(fromDate) + " To " + parseDateToddMMyyyy(toDate));
                alertDialog.dismiss();
                callApi();
            }
        });

        alertDialog.show();

    }

    /**
     * Opens a picker set to today, not to the field's current value. The chosen date is written as
     * yyyy-MM-dd into the tapped field and into fromDate or toDate.
     */
    public void getDateDialog(final TextView mTxtDate) {

        Calendar calender = Calendar.getInstance();
        int year = calender.get(Calendar.YEAR);
        int month = calender.get(Calendar.MONTH);
        int day = calender.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                Calendar c = Calendar.getInstance();
                // DatePicker months are zero-based, as Calendar.set expects, so monthOfYear is
                // passed through unchanged.
                c.set(year, monthOfYear, dayOfMonth);
                Date date = c.getTime();
                Log.d(TAG, " date "+date);

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String formattedDate = df.format(date);

                mTxtDate.setText(formattedDate);

                // The target field is chosen by the view id: the from field updates fromDate, and
                // any other field updates toDate.
                if (mTxtDate.getId() == R.id.txt_from_date) {

                    fromDate = formattedDate;
                } else {

                    toDate = formattedDate;
                }

                // Green marks a field whose date the user has picked.
                mTxtDate.setTextColor(getResources().getColor(R.color.profile_green));
            }
        }, year, month, day);

        datePickerDialog.show();
    }

    /**
     * Opens the next level for the clicked task, with the task id plus as much of the user's
     * location as that level needs.
     */
    @Override
    public void clickOnTaskItem(TaskListPojo dataItem) {

        Bundle bundle = new Bundle();
        bundle.putString(TASK_ID, dataItem.getTaskId());

        int mRole = mVolunteerPrefernces.getUserRole();
        FragDisTask mFragDisTask = new FragDisTask();
        Fragment mFragment = null;

        // Branches are tested in order, so roles 10 and 11 match here first. Traced cases: role 25
        // opens FragConTask with the district; role 33 opens FragMandalTask with district and
        // constituency; roles 45, 6 and 0 open FragVillageTask with district, constituency and
        // mandal.
        if (mRole == 18 || mRole == 11 || mRole == 10 || mRole == 9) {

            mFragment = new FragDisTask();

        } else if (mRole == 7 || (mRole >= 10 && mRole <= 17)) {// Role 7 || 10-17

            mFragment = new FragDisTask();

        } else if (mRole == 28 || (mRole >= 21 && mRole <= 27)) { // Role 28 || 21-27

            mFragment = new FragConTask();

            bundle.putString("district", mVolunteerPrefernces.getUserDis());

        } else if (mRole == 38 || (mRole >= 31 && mRole <= 37)) {

            mFragment = new FragMandalTask();

            bundle.putString("district", mVolunteerPrefernces.getUserDis());
            bundle.putString("con", mVolunteerPrefernces.getUserCon());


        } else if (mRole == 48 || (mRole >= 41 && mRole <= 47)
                || mRole == 6 || mRole == 0) {

            mFragment = new FragVillageTask();

            bundle.putString("district", mVolunteerPrefernces.getUserDis());
            bundle.putString("con", mVolunteerPrefernces.getUserCon());
            bundle.putString("mandal", mVolunteerPrefernces.getUserMandal());

        } else {

            // all remaining roles, including 58 and 51-57, open at village level
            mFragment = new FragVillageTask();

            bundle.putString("district", mVolunteerPrefernces.getUserDis());
            bundle.putString("con", mVolunteerPrefernces.getUserCon());
            bundle.putString("mandal", mVolunteerPrefernces.getUserMandal());
            bundle.putString("village", mVolunteerPrefernces.getUserVillage());
        }

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Arguments must be attached before the transaction commits.
        mFragment.setArguments(bundle);

        transaction.add(R.id.fragment, mFragment, getString(R.string.cbn_army_team));
        transaction.hide(this);
        transaction.addToBackStack(null);
        // Unlike a plain commit, this does not throw if the activity has already saved its state;
        // in that case the transaction can be lost.
        transaction.commitAllowingStateLoss();
    }

    /**
     *
     * Setting the Task List data to RecyclerView
     *
     * @param mTaskList
     */
    public void setDataToRecyecleView(ArrayList<TaskListPojo> mTaskList) {

        // A null or empty list hides the list and shows the no-task text instead.
        if(mTaskList == null || mTaskList.size() == 0) {

            mRvTaskList.setVisibility(View.GONE);
            mTxtNoTasks.setVisibility(View.VISIBLE);

        } else {

            TaskListAdapter adapter = new TaskListAdapter(mContext, mTaskList, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            mRvTaskList.setLayoutManager(layoutManager);
            mRvTaskList.setItemAnimator(new DefaultItemAnimator());
            mRvTaskList.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            mRvTaskList.setVisibility(View.VISIBLE);
            mTxtNoTasks.setVisibility(View.GONE);
        }
    }

    public class GetTaskListDetails extends AsyncTask<String, Void, String> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute on the same instance.
         */
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            return new HttpHelper().getTaskDetailsBasedOnDate(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            // The dialog is dismissed only while the fragment still has an activity.
            if (getActivity() != null) {

                if (mProgressDialog != null) {

                    mProgressDialog.dismiss();
                }
            }

            try {

                if (result != null) {

                    TaskListResponse response = new Gson().fromJson(result, TaskListResponse.class);

                    // Success requires status 200 and a non-empty task list. Anything else falls
                    // to the else branch below.
                    if (response != null && response.getStatus() == 200 && response.getTasks() != null && response.getTasks().size() != 0) {

                        // New lists are built on each load, so results from an earlier range are
                        // not mixed in.
                        mFbList = new ArrayList<>();
                        mTwitterList = new ArrayList<>();

                        for (TaskListPojo tasks : response.getTasks()) {

                            // Copies only the fields the statistics pages use: id, completed,
                            // created count, created date, title and total.
                            StaticData mStaticData = new StaticData();

                            mStaticData.setTaskId(tasks.getTaskId());
                            mStaticData.setCompleted(tasks.getCompleted());
                            mStaticData.setCreatedCount(tasks.getCreatedCount());
                            mStaticData.setCreatedDate(tasks.getCreatedDate());
                            mStaticData.setTitle(tasks.getTitle());
                            mStaticData.setTotal(tasks.getTotal());

                            // media type 1 is Twitter, everything else goes to Facebook
                            if (tasks.getMediaType() == 1) {

                                mTwitterList.add(mStaticData);

                            } else {

                                mFbList.add(mStaticData);
                            }
                        }

                        // The count of 2 matches the two tabs added in onCreateView. A new adapter
                        // replaces the whole pager content.
                        AppStatcisTapAdapter adapter = new AppStatcisTapAdapter(getChildFragmentManager(), 2, mFbList, mTwitterList);
                        viewPager.setAdapter(adapter);
                        mTxtNoTasks.setVisibility(View.GONE);
                    } else {

                        mRvTaskList.setVisibility(View.GONE);
                        mTxtNoTasks.setVisibility(View.VISIBLE);
                        // The lists are cleared and the pager is rebuilt with nulls, so the tabs
                        // stop showing the previous range's results.
                        mFbList = null;
                        mTwitterList = null;
                        viewPager.setAdapter(new AppStatcisTapAdapter(getChildFragmentManager(), 2, mFbList, mTwitterList));
                    }
                } else {

                    // A null response keeps the current pager adapter and only switches to the
                    // no-task text.
                    mRvTaskList.setVisibility(View.GONE);
                    mTxtNoTasks.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {

                // Any exception, including a Gson parse failure, ends in the same no-task state.
                mRvTaskList.setVisibility(View.GONE);
                mTxtNoTasks.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

        // The null check skips the redraw until onCreateView has found the header views.
        if(mTxtTitle != null) {

            mTxtTitle.setText("Task Statistics");
            mTxtDate.setText(parseDateToddMMyyyy(fromDate) + " To " + parseDateToddMMyyyy(toDate));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                ((HomeActivity) mContext).onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reorders a yyyy-MM-dd string into dd-MM-yyyy; for example, year-month-day becomes
     * day-month-year. Text that fails to parse is returned as it was.
     */
    public String parseDateToddMMyyyy(String time) {

        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd-MM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {

            date = inputFormat.parse(time);
            str = outputFormat.format(date);

        } catch (ParseException e) {

            e.printStackTrace();
            str = time;
        }

        return str;
    }

    /**
     * Runs on both hide and show. Hiding this fragment under a drill-down screen turns the action
     * bar on for that screen.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);

        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {

            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
    }

}
