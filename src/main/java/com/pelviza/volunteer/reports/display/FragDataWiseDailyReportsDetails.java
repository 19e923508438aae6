/*
 * Shows a scrolling list of either daily reports or con profiles. The list is filtered by the
 * district, con, type and date range given in the fragment arguments, and each page is fetched
 * with HttpHelper.getACMDateWiseReports. onCreateView reads the arguments, sets up the
 * RecyclerView and starts GetReports, which loads page "1", picks the adapter for the type, and
 * then fills the list or shows the empty message. Scrolling near the end calls onLoadMore, which
 * passes the last item's id to LoadMoreReports so it can append more results. The loading flag is
 * set when onLoadMore starts that task and cleared only when it finishes. Tapping an item hides this
 * fragment under a detail fragment that is added to the back stack.
 */
package com.pelviza.volunteer.reports.display;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.listeners.OnLoadMoreListener;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.reports.adapters.ConProfileDisplayAdapter;
import com.pelviza.volunteer.reports.adapters.DailyReportsDisAdapter;
import com.pelviza.volunteer.reports.data.AllConProfile;
import com.pelviza.volunteer.reports.data.AllDailyProfile;
import com.pelviza.volunteer.reports.data.ConProfilePojo;
import com.pelviza.volunteer.reports.data.DailyReportsPojo;
import com.pelviza.volunteer.reports.displayAdapter.ClickOnProfileRv;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragDataWiseDailyReportsDetails extends Fragment implements OnLoadMoreListener, ClickOnProfileRv {
    private static final String TAG = "FragDataWiseDaily";
    /**
     * Argument keys read in onCreateView; getArguments() is dereferenced without a check, so a
     * caller must set a Bundle before the view is created.
     */
    public static final String BUN_DIS = "district";
    public static final String BUN_CON = "con";
    public static final String BUN_TYPE = "type";

    public static final String BUN_FROM_DATE = "fromDate";
    public static final String BUN_TO_DATE = "toDate";

    /**
     * report type: daily reports or con profile
     */
    private String type;
    /**
     * district name
     */
    private String district;
    /**
     * Sent unchanged, together with district and type, on every page request.
     */
    private String con;


    /**
     * Date range passed as-is to every request, first page and later pages alike.
     */
    private String fromDate, toDate;


    /**
     * The host activity, taken in onCreateView; onOptionsItemSelected casts it to HomeActivity.
     */
    private Context mContext;
    private RecyclerView mRvReports;
    /**
     * array list of con profile
     */
    private ArrayList<ConProfilePojo> conProfilePojoArrayList;
    /**
     * array list of daily reports pojo
     */
    private ArrayList<DailyReportsPojo> dailyReportsPojoArrayList;
    /**
     * Only the adapter that matches type is ever created; the other one stays null for the
     * fragment's life.
     */
    private ConProfileDisplayAdapter conProfileDisplayAdapter;
    private DailyReportsDisAdapter dailyReportsDisAdapter;
    /**
     * Always this fragment itself; the scroll listener reaches onLoadMore through this field.
     */
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * loading more data in recycler view
     */
    private boolean loading;
    /**
     * Shown in place of the list when the first load returns a non-200 status or fails to parse.
     */
    private TextView mTxtNoReports;

    public FragDataWiseDailyReportsDetails() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_data_wise_daily_reports_details, container, false);

        mContext = getActivity();
        onLoadMoreListener = this;
        conProfilePojoArrayList = new ArrayList<>();
        dailyReportsPojoArrayList = new ArrayList<>();

        // The type string read here decides, for the whole life of the fragment, which list,
        // adapter, JSON class and click callback are used.
        district = getArguments().getString(BUN_DIS);
        con = getArguments().getString(BUN_CON);
        type = getArguments().getString(BUN_TYPE);
        fromDate = getArguments().getString(BUN_FROM_DATE);
        toDate = getArguments().getString(BUN_TO_DATE);

        setHasOptionsMenu(true);

        mRvReports = (RecyclerView) view.findViewById(R.id.rv_reports);
        mTxtNoReports = (TextView) view.findViewById(R.id.txt_no_reports);
        // Must stay a LinearLayoutManager, because the scroll listener casts it to one to find the
        // last visible position.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvReports.setLayoutManager(mLayoutManager);
        mRvReports.setItemAnimator(new DefaultItemAnimator());
        mRvReports.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int totalItemCount = mLayoutManager.getItemCount();
                int lastVisibleItem = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
                // A load starts once the last visible position is within 10 of the end; with 30
                // items, position 20 gives 30 <= 30 and triggers, while 19 gives 30 <= 29 and does
                // not.
                // onLoadMore sets the loading flag when it starts a LoadMoreReports; only setLoaded,
                // called from LoadMoreReports.onPostExecute, clears it, so further triggers wait
                // until then.
                if (!loading && totalItemCount <= (lastVisibleItem + 10)) {

                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });

        // The first page is requested every time the view is created, not only on first attach.
        new GetReports().execute();

        return view;
    }

    /**
     * mark the present load as finished so more data can be loaded
     */
    public void setLoaded() {
        loading = false;
    }

    public void showRv() {
        // The tasks may finish after the fragment has left its activity, so view changes are
        // skipped when getActivity() is null.
        if (getActivity() != null) {
            mRvReports.setVisibility(View.VISIBLE);
            mTxtNoReports.setVisibility(View.GONE);
        }
    }

    public void hideRv() {
        if (getActivity() != null) {
            mRvReports.setVisibility(View.GONE);
            mTxtNoReports.setVisibility(View.VISIBLE);
        }
    }

    /**
     * set adapter for con profile
     */
    public void setDisplayConProfile() {
        // A new adapter is made over the shared list on each call; passing this lets item taps
        // come back to clickOnConProfile.
        conProfileDisplayAdapter = new ConProfileDisplayAdapter(mContext, conProfilePojoArrayList, this);
        mRvReports.setAdapter(conProfileDisplayAdapter);
        conProfileDisplayAdapter.notifyDataSetChanged();
    }

    /**
     * Set adapter for daily report profile
     */
    public void setDisplayDailyReports() {
        // Same pattern as the con profile adapter; taps on items come back to clickOnDailyReport.
        dailyReportsDisAdapter = new DailyReportsDisAdapter(mContext, dailyReportsPojoArrayList, this);
        mRvReports.setAdapter(dailyReportsDisAdapter);
        dailyReportsDisAdapter.notifyDataSetChanged();
    }


    @Override
    public void onLoadMore() {

        // Without connectivity only a toast is shown and no task starts.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {

            if (type.equalsIgnoreCase(FragDisplayReports.DAILY_REPORTS)) {
                if (dailyReportsPojoArrayList != null) {
                    if (dailyReportsPojoArrayList.size() != 0) {
                        // The last loaded item's id is sent as the page parameter; for example, a
                        // last id of 57 sends "57". When that id is 1, no request is made.
                        int id = dailyReportsPojoArrayList.get(dailyReportsPojoArrayList.size() - 1).getId();
                        if (id != 1) {
                            loading = true;
                            new LoadMoreReports().execute("" + id);
                        }
                    }
                }
            } else {//con profile
                // Mirrors the daily reports branch, but uses the con profile list as the cursor.
                if (conProfilePojoArrayList != null) {
                    if (conProfilePojoArrayList.size() != 0) {
                        int id = conProfilePojoArrayList.get(conProfilePojoArrayList.size() - 1).getId();
                        if (id != 1) {
                            loading = true;
                            new LoadMoreReports().execute("" + id);
                        }
                    }
                }
            }

        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * perform action on click listener on conProfile
     *
     * @param conProfilePojo
     */
    @Override
    public void clickOnConProfile(ConProfilePojo conProfilePojo) {
        // The tapped item is handed over as a Serializable under CON_PROFILE for
        // FragDisplayConProfile to read.
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(FragDisplayReports.CON_PROFILE, conProfilePojo);

        Fragment conProfileFragment = new FragDisplayConProfile();
        FragmentManager mFragManager = getFragmentManager();

        FragmentTransaction mFragTxn = mFragManager.beginTransaction();
        mFragTxn.add(R.id.fragment, conProfileFragment, getString(R.string.daily_reports));
        // This fragment is hidden rather than replaced, so its list and scroll position are still
        // there when the back stack pops.
        mFragTxn.hide(this);
        conProfileFragment.setArguments(mBundle);
        mFragTxn.addToBackStack(null);
        // commitAllowingStateLoss lets the transaction go through even after the activity saved
        // its state; it may then be lost on restore.
        mFragTxn.commitAllowingStateLoss();
    }

    /**
     * perform action on click listener on dailyReports
     *
     * @param dailyReportsPojo
     */
    @Override
    public void clickOnDailyReport(DailyReportsPojo dailyReportsPojo) {
        Log.d(TAG, "XXXXXXX daily Reports " + dailyReportsPojo.toString());
        Bundle bundle = new Bundle();
        // The key is the same DAILY_REPORTS constant that is compared with type; here it names the
        // argument for FragDisplayDailyReports.
        bundle.putSerializable(FragDisplayReports.DAILY_REPORTS, dailyReportsPojo);
        Fragment fragDisplayDailyReports = new FragDisplayDailyReports();
        fragDisplayDailyReports.setArguments(bundle);

        FragmentManager mFragManager = getFragmentManager();
        FragmentTransaction mFragTxn = mFragManager.beginTransaction();
        // Uses the same container, tag and hide-then-back-stack flow as the con profile click.
        mFragTxn.add(R.id.fragment, fragDisplayDailyReports, getString(R.string.daily_reports));
        mFragTxn.hide(this);
        mFragTxn.addToBackStack(null);
        mFragTxn.commitAllowingStateLoss();

    }

    /**
     * loading more data in the list
     */
    public class LoadMoreReports extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {
            HttpHelper httpHelper = new HttpHelper();
            // param[0] is the last item id string built in onLoadMore.
            return httpHelper.getACMDateWiseReports(district, con, type, param[0], fromDate, toDate);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            Log.d(TAG, " result  " + result);
            if (result != null) {
                try {
                    if (type.equalsIgnoreCase(FragDisplayReports.DAILY_REPORTS)) {
                        AllDailyProfile allDailyProfile = new Gson().fromJson(result, AllDailyProfile.class);
                        // On a non-200 status nothing is appended, but setLoaded below still runs.
                        if (allDailyProfile.getStatus().intValue() == 200) {
                            // A null row is inserted and removed again at once, so the list is
                            // back at its earlier size before the new items are appended.
                            dailyReportsPojoArrayList.add(null);
                            dailyReportsDisAdapter.notifyItemInserted(dailyReportsPojoArrayList.size() - 1);
                            dailyReportsPojoArrayList.remove(dailyReportsPojoArrayList.size() - 1);
                            dailyReportsDisAdapter.notifyItemRemoved(dailyReportsPojoArrayList.size());

                            for (DailyReportsPojo dailyReportsPojo : allDailyProfile.getResponse()) {
                                dailyReportsPojoArrayList.add(dailyReportsPojo);
                                dailyReportsDisAdapter.notifyItemInserted(dailyReportsPojoArrayList.size());
                            }
                            // A full refresh follows the per-item notifications, so every row is
                            // rebound after appending.
                            dailyReportsDisAdapter.notifyDataSetChanged();
                        }
                    } else {
                        AllConProfile allConProfile = new Gson().fromJson(result, AllConProfile.class);
                        if (allConProfile.getStatus().intValue() == 200) {
                            conProfilePojoArrayList.add(null);
                            conProfileDisplayAdapter.notifyItemInserted(conProfilePojoArrayList.size() - 1);
                            conProfilePojoArrayList.remove(conProfilePojoArrayList.size() - 1);
                            conProfileDisplayAdapter.notifyItemRemoved(conProfilePojoArrayList.size());

                            for (ConProfilePojo conProfilePojo : allConProfile.getResponse()) {
                                conProfilePojoArrayList.add(conProfilePojo);
                                conProfileDisplayAdapter.notifyItemInserted(conProfilePojoArrayList.size());
                            }
                            conProfileDisplayAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            setLoaded();

        }
    }


    /**
     * loads the first page of reports
     */
    public class GetReports extends AsyncTask<String, String, String> {
        /**
         * The dialog is shown only for the first page; later pages load without it.
         */
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {
            HttpHelper httpHelper = new HttpHelper();
            // "1" is the page parameter for the first request, in place of a last item id.
            return httpHelper.getACMDateWiseReports(district, con, type, "1", fromDate, toDate);
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed first, so it closes even when parsing later throws.
            VolunteerUtils.dismissQuietly(mProgressDialog);
            super.onPostExecute(result);
            Log.d(TAG, " result  " + result);
            // With a null result nothing else happens: no adapter is set and visibility stays as
            // the layout defines it.
            if (result != null) {
                try {
                    if (type.equalsIgnoreCase(FragDisplayReports.DAILY_REPORTS)) {
                        // The adapter is set before parsing, so it exists even on a non-200
                        // status; LoadMoreReports notifies it without a null check.
                        setDisplayDailyReports();//set adapter
                        AllDailyProfile allDailyProfile = new Gson().fromJson(result, AllDailyProfile.class);

                        if (allDailyProfile.getStatus().intValue() == 200) {
                            showRv();
                            // The first page replaces the list contents rather than appending to
                            // them.
                            dailyReportsPojoArrayList.clear();
                            for (DailyReportsPojo dailyReportsPojo : allDailyProfile.getResponse()) {
                                dailyReportsPojoArrayList.add(dailyReportsPojo);
                            }
                            dailyReportsDisAdapter.notifyDataSetChanged();
                        } else {
                            hideRv();

                        }
                    } else {//con profile

                        // Same order as the daily branch: set the adapter first, then parse, then
                        // fill the list or hide it.
                        setDisplayConProfile();//set adapter
                        AllConProfile allConProfile = new Gson().fromJson(result, AllConProfile.class);
                        if (allConProfile.getStatus().intValue() == 200) {
                            showRv();
                            conProfilePojoArrayList.clear();

                            for (ConProfilePojo conProfilePojo : allConProfile.getResponse()) {
                                conProfilePojoArrayList.add(conProfilePojo);
                            }
                            conProfileDisplayAdapter.notifyDataSetChanged();
                        } else {
                            hideRv();
                        }
                    }
                } catch (Exception e) {
                    // Any exception here, including a bad JSON body or a null status, shows the
                    // empty message in place of the list.
                    hideRv();
                    e.printStackTrace();


                }
            }
        }
    }

    //click on menu item
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button is sent to the activity's back handling, which pops this fragment or a
        // detail fragment from the back stack; the call then still falls through to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                ((HomeActivity)mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
