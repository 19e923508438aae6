/*
 * Shows report counts per district and constituency for a chosen report kind and date range, and
 * opens a detail screen when a row is tapped. When the view is created, both dates default to
 * today in yyyy-MM-dd form and GetAllReports fetches at once. The Get button fetches again with
 * whatever type, fromDate and toDate the radio group and date pickers last set. A successful
 * response replaces mReportsAllList, which the district spinner filters without fetching again.
 * Rows call back into clickOnReport, which passes the current type and dates to
 * FragDataWiseDailyReportsDetails while this fragment stays hidden on the back stack.
 */
package com.pelviza.volunteer.reports.display;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.reports.ReportCountClick;
import com.pelviza.volunteer.reports.adapters.ReportsCountAdapter;
import com.pelviza.volunteer.reports.data.ReportsAll;
import com.pelviza.volunteer.reports.data.ReportsPojo;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FragReportsAll extends Fragment implements ReportCountClick {

    private static final String TAG = "FragReportsAll";

    /**
     * Holds the full, unfiltered result of the last successful fetch. It is null until then and is
     * left unchanged when a fetch fails, so district filtering always starts from this list rather
     * than from what is on screen.
     */
    private List<ReportsAll> mReportsAllList;
    /**
     * Report kind sent with the fetch and forwarded to the detail screen. The constructor and the
     * radio group set it; getDateDialog's int parameter of the same name shadows it.
     */
    private String type;
    private RadioGroup mRadioGroup;
    private RecyclerView mRvReports;
    /**
     * Range bounds as yyyy-MM-dd strings. onCreateView and the date picker write them; the
     * background fetch and clickOnReport read them.
     */
    private String fromDate;
    private String toDate;
    private TextView mTxtFromDate;
    private TextView mTxtToDate;
    private Button mBtnGet;
    private TextView mTxtNoReports;
    private Context mContext;
    private Spinner mSpDistrict;

    public FragReportsAll() {
        // Defaults to daily reports so that a fetch started before the radio group changes still
        // has a type.
        type = FragDisplayReports.DAILY_REPORTS;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_reports_all,container,false);
        mContext = getActivity();
        mRadioGroup = (RadioGroup) view.findViewById(R.id.rg_type);
        mRvReports = (RecyclerView) view.findViewById(R.id.rv_reports);
        mTxtFromDate = (TextView) view.findViewById(R.id.txt_from);
        mTxtToDate = (TextView) view.findViewById(R.id.txt_to);
        mBtnGet = (Button) view.findViewById(R.id.btn_get);
        mSpDistrict = (Spinner) view.findViewById(R.id.spn_district);
        mTxtNoReports = (TextView) view.findViewById(R.id.txt_reports);
        setHasOptionsMenu(true);

        ArrayAdapter adapterDistrictArray_ap = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.ap_distics));
        adapterDistrictArray_ap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpDistrict.setAdapter(adapterDistrictArray_ap);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only records the choice and does not fetch; the Get button does that. Checked
                // ids other than these two leave type unchanged.
                switch (checkedId) {
                    case R.id.rd_daily_reports:
                        type = FragDisplayReports.DAILY_REPORTS;
                        break;
                    case R.id.rd_cons_profile:
                        type = FragDisplayReports.CON_PROFILE;
                        break;
                }
            }
        });

        mSpDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                // Filtering builds a new list and rebinds it, so mReportsAllList is never narrowed
                // and a later district choice still sees every row.
                List<ReportsAll> tmpList = new ArrayList<>();
                if (mReportsAllList == null || mReportsAllList.size() == 0) {
                    // nothing loaded yet, nothing to filter
                } else if (selectedItem == null || selectedItem.equalsIgnoreCase("all")) {
                    // A null item or the word "all" in any case shows the whole list.
                    setData(mReportsAllList);
                } else {
                    for (ReportsAll reportsAll : mReportsAllList) {
                        // Case-insensitive exact match on district; null entries are skipped.
                        if (reportsAll != null && reportsAll.getDistrict().equalsIgnoreCase(selectedItem)) {
                            tmpList.add(reportsAll);
                        }
                    }

                    setData(tmpList);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mTxtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDateDialog(mTxtFromDate,1);
            }
        });
        mTxtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDateDialog(mTxtToDate,2);
            }
        });

        mBtnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                    // Moves the spinner back to its first entry before fetching, because
                    // onPostExecute binds the new list unfiltered and the spinner should not go on
                    // showing a district that the list no longer matches.
                    mSpDistrict.setSelection(0,false);
                    new GetAllReports().execute();
                } else
                    Toast.makeText(mContext,getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
            }
        });

        // Falls through to a short toast when offline.
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String dateTime = df.format(currentTime);

        // Both bounds start as today, giving a one-day range until a picker changes them.
        fromDate = dateTime;
        toDate = dateTime;

        mTxtToDate.setText(toDate);
        mTxtFromDate.setText(fromDate);

        // Unlike the Get button, this first fetch runs without a connectivity check.
        new GetAllReports().execute();
        return view;
    }

    public void setData(List<ReportsAll> mReportsAllList) {
        // Builds a new adapter and layout manager on every call instead of updating the old
        // adapter. Passing this lets each row's click reach clickOnReport.
        ReportsCountAdapter adapter = new ReportsCountAdapter(mContext,mReportsAllList,this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvReports.setLayoutManager(layoutManager);
        mRvReports.setItemAnimator(new DefaultItemAnimator());
        mRvReports.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clickOnReport(ReportsAll report) {
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            // A null report, or a row whose count is zero, opens nothing.
            if (report != null && report.getCount() != 0) {
                Bundle bundle = new Bundle();
                bundle.putString("district", report.getDistrict());
                bundle.putString("con", report.getConstituency());
                // These are the current field values, so they reflect the radio group and pickers
                // as they are now, which can differ from those used for the last fetch.
                bundle.putString("type", type);
                bundle.putString("fromDate", fromDate);
                bundle.putString("toDate", toDate);

                Fragment fragment = new FragDataWiseDailyReportsDetails();
                fragment.setArguments(bundle);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // Adds the detail screen on top and hides this one rather than replacing it, so
                // popping the back stack shows this fragment again with its list intact.
                transaction.add(R.id.fragment, fragment, getString(R.string.daily_reports));
                transaction.hide(FragReportsAll.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        } else
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
    }

    public void showRv() {
        // showRv and hideRv switch between the list and the "no reports" text, so only one of them
        // is visible at a time.
        mRvReports.setVisibility(View.VISIBLE);
        mTxtNoReports.setVisibility(View.GONE);
    }

    public void hideRv() {
        mRvReports.setVisibility(View.GONE);
        mTxtNoReports.setVisibility(View.VISIBLE);
    }

    /**
     * Opens a date picker and writes the chosen date both into the given TextView and into
     * fromDate when the int argument is 1, or into toDate for any other value.
     */
    public void getDateDialog(final TextView editText, final int type) {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        final int mYear = c.get(Calendar.YEAR);
        final int mMonth = c.get(Calendar.MONTH);
        final int mDay = c.get(Calendar.DAY_OF_MONTH);

        // The picker always opens on today's date, not on the date already shown in the field.
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,R.style.MyDatePickerDialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        Calendar calendar = Calendar.getInstance();
                        // monthOfYear is zero-based, as Calendar expects, so picking month index 2
                        // formats as "-03-" in yyyy-MM-dd.
                        calendar.set(year, monthOfYear, dayOfMonth);
                        Date chosenDate = calendar.getTime();

                        Log.d(TAG," date "+chosenDate);

                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        String dateTime = df.format(chosenDate);
                        if (type == 1) {
                            fromDate = dateTime;
                        } else {
                            toDate = dateTime;
                        }

                        editText.setText(dateTime);
                        // Recolours the field to mark it as set by the user.
                        editText.setTextColor(getResources().getColor(R.color.profile_green));
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                ((HomeActivity)mContext).onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Sets the action-bar title whenever the options menu is prepared, which also relies on
        // the host being HomeActivity.
        super.onPrepareOptionsMenu(menu);
        ((HomeActivity)mContext).setActionBarTitle(getString(R.string.report_status));
    }

    /**
     * Runs the fetch off the main thread and binds the result on the main thread. A new instance
     * is created for each fetch, since an AsyncTask can execute only once.
     */
    private class GetAllReports extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            // The progress dialog is shown before the request and dismissed first thing in
            // onPostExecute, whether the fetch succeeds or fails.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... data) {
            // Reads type, fromDate and toDate when the background step runs; the data varargs are
            // ignored.
            String json = new HttpHelper().getReportsByData(type, fromDate, toDate);
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            try {
                // Gson returns null for a null result, which falls through to hideRv. Only status
                // 200 counts as success.
                ReportsPojo mReportsPojo = new Gson().fromJson(result, ReportsPojo.class);
                if (mReportsPojo != null && mReportsPojo.getStatus() == 200) {
                    // Copies the response into a fresh list. A null response list makes addAll
                    // throw, which the catch turns into hideRv.
                    mReportsAllList = new ArrayList<>();
                    mReportsAllList.addAll(mReportsPojo.getResponse());
                    setData(mReportsAllList);
                    showRv();
                } else {
                    hideRv();
                }
            } catch (Exception e) {
                // Any parse or binding failure hides the list but keeps the previous
                // mReportsAllList for filtering.
                hideRv();
                e.printStackTrace();
            }
        }

    }

}
