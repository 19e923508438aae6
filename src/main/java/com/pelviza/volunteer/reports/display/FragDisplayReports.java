/*
 * Shows constituency profiles or daily reports fetched from a server, filtered by a district, a
 * constituency and a date range picked on screen. District and constituency choices come from a
 * local content provider through two cursor loaders: the district loader starts in onCreateView,
 * and each district pick restarts the constituency loader. Building the view and pressing Get both
 * run GetReports, which refills one of two lists and swaps the matching adapter into the shared
 * RecyclerView. Scrolling near the end runs LoadMoreReports, which appends pages while the loading
 * flag blocks repeat requests. The fields district, con, type, fromDate and toDate are read by the
 * fetch and download tasks when they run, so each request uses the filters set at that moment;
 * item clicks open detail fragments, and a profile can be exported to PDF and shared.
 */
package com.pelviza.volunteer.reports.display;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.FileProvider;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.listeners.OnLoadMoreListener;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.reports.adapters.ConProfileDisplayAdapter;
import com.pelviza.volunteer.reports.adapters.DailyReportsDisAdapter;
import com.pelviza.volunteer.reports.data.AllConProfile;
import com.pelviza.volunteer.reports.data.AllDailyProfile;
import com.pelviza.volunteer.reports.data.ConProfilePojo;
import com.pelviza.volunteer.reports.data.DailyReportsPojo;
import com.pelviza.volunteer.reports.displayAdapter.ClickOnProfileRv;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.MyPdf;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * This fragment is its own loader callback, load-more listener and item click target, so the
 * loaders, the scroll listener and the adapters all call back into this one instance.
 */
public class FragDisplayReports extends Fragment
        implements LoaderManager.LoaderCallbacks<Cursor>, OnLoadMoreListener,ClickOnProfileRv{

    private static final String TAG = "FragDisplayReports";
    private Context mContext;
    private Spinner mSpDis,mSpCon;
    /**
     * onCreateLoader and onLoadFinished switch on these loader ids to tell the district query from
     * the constituency query.
     */
    private static final int GET_STATE_DISTRICT=1002;
    private static final int GET_STATE_DIS_CON =1003;
    private ImageView mImgFullView;
    private VolunteerPrefernces mPrefs;
    private LoaderManager.LoaderCallbacks mLoaderCallbacks;
    private Button mBtnGet;
    /**
     * Both dates are held as yyyy-MM-dd text. They start at today in onCreateView, change only
     * through the date dialog, and are sent as the range in every fetch and download.
     */
    private String fromDate,toDate;
    private TextView mTxtFromDate,mTxtToDate,mTxtNoReports;
    private RadioGroup mRadioGroup;
    /**
     * These lists back the adapters. Each adapter is rebuilt around the same list object, so
     * clearing or appending here is what the RecyclerView shows after a notify call.
     */
    private ArrayList<ConProfilePojo> conProfilePojoArrayList;
    private ArrayList<DailyReportsPojo> dailyReportsPojoArrayList;
    private RecyclerView mRvPorts;
    /**
     * These values are sent to the server as the report type, and they are also the Bundle keys
     * under which the detail fragments receive the clicked item.
     */
    public static String CON_PROFILE = "profile";
    public static String DAILY_REPORTS = "report";
    /**
     * type decides which list, adapter and JSON class each fetch uses. It starts as CON_PROFILE
     * and otherwise changes only through the radio group.
     */
    private String type = CON_PROFILE,state,district,con;
    private Button mBtnDownload;
    private ConProfileDisplayAdapter conProfileDisplayAdapter;
    private DailyReportsDisAdapter dailyReportsDisAdapter;
    /**
     * This flag is true while a LoadMoreReports request is running. The scroll listener skips
     * onLoadMore while it is set, and setLoaded clears it when the request finishes.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private int userRole;
    public FragDisplayReports() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_display_reports, container, false);
        type = CON_PROFILE;
        mContext = getActivity();
        mPrefs = new VolunteerPrefernces(mContext);

        // The user's stored district and constituency are the starting filters, and setUserValues
        // preselects them once the loaders return.
        district =mPrefs.getUserDis();
        con=mPrefs.getUserCon();
        mLoaderCallbacks = this;
        onLoadMoreListener=this;
        userRole = mPrefs.getUserRole();
        mImgFullView=(ImageView)view.findViewById(R.id.img_full_view);
        mTxtFromDate=(TextView)view.findViewById(R.id.txt_from);
        mTxtToDate=(TextView)view.findViewById(R.id.txt_to);
        conProfilePojoArrayList = new ArrayList<>();
        dailyReportsPojoArrayList=new ArrayList<>();
        mBtnDownload=(Button)view.findViewById(R.id.btn_download);
        mSpDis=(Spinner)view.findViewById(R.id.spn_district);
        mSpCon=(Spinner)view.findViewById(R.id.sp_con);
        mBtnGet=(Button)view.findViewById(R.id.btn_get);
        mRadioGroup=(RadioGroup) view.findViewById(R.id.rg_type);
        mRvPorts=(RecyclerView) view.findViewById(R.id.rv_reports);
        mTxtNoReports=(TextView)view.findViewById(R.id.txt_no_reports);
        // The state is fixed, and it is the state value given to both loader queries.
        state = "ANDHRA PRADESH";
        Bundle bundle1 = new Bundle();
        bundle1.putString("state", state);
        // restartLoader drops any earlier loader with this id, so a rebuilt view always runs a
        // fresh district query; the results arrive in onLoadFinished.
        getLoaderManager().restartLoader(GET_STATE_DISTRICT, bundle1, mLoaderCallbacks);
        final RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(mContext);
        mRvPorts.setLayoutManager(mLayoutManager);
        mRvPorts.setItemAnimator(new DefaultItemAnimator());

        // Switching type only changes the flag and the visibility of the download button, which is
        // shown for daily reports alone. Nothing is fetched again until Get is pressed.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId){
                        case R.id.rd_cons_profile:
                            mBtnDownload.setVisibility(View.GONE);
                            type = CON_PROFILE;
                        break;
                    case R.id.rd_daily_reports:
                        mBtnDownload.setVisibility(View.VISIBLE);
                        type = DAILY_REPORTS;
                        break;
                }
            }
        });

        mBtnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download runs only when a network connection is present; otherwise a toast
                // explains why nothing happened.
                if(VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                    new GetDownloadReports().execute();
                }else{
                    Toast.makeText(mContext,getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Roles 9 through 18 may pick any district. For example, role 12 enables the spinner,
        // while role 8 or 19 leaves it locked on the stored district.
        if(userRole==10||userRole==9||(userRole<=18&&userRole>=11)){
            mSpDis.setEnabled(true);
        }else{
            mSpDis.setEnabled(false);
        }

        mSpDis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // getActivity is checked because a selection callback can arrive after the
                // fragment is detached, and then getResources and getLoaderManager cannot be used.
                if (getActivity() != null) {
                    Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                    // The spinner's first child is the collapsed view that shows the current
                    // choice, and recoloring it keeps the chosen text black.
                    final TextView textView = (TextView) parent.getChildAt(0);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    district =  cursor.getString(cursor.getColumnIndex("district_name"));
                    Bundle bundle = new Bundle();
                    bundle.putString("state", state);
                    bundle.putString("dis", district);
                    // Each district pick reloads the constituency list for that district, and
                    // onLoadFinished then replaces the constituency spinner's adapter.
                    getLoaderManager().restartLoader(GET_STATE_DIS_CON, bundle, mLoaderCallbacks);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSpCon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() != null) {
                    Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                    final TextView textView = (TextView) parent.getChildAt(0);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    // Picking the first row stores the text All as the constituency filter.
                    con =  cursor.getString(cursor.getColumnIndex("constituency"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
            // Set the hasOptionsMenu flag to true to notify the system
            // that there is an action to be handled from the toolbar
            setHasOptionsMenu(true);
        }

        mRvPorts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The next page loads once the last visible row is within ten rows of the end.
                // With 30 items and row 20 visible, 30 <= 20 + 10 holds, so onLoadMore is called.
                int totalItemCount = mLayoutManager.getItemCount();
                int lastVisibleItem = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
                if (!loading &&(totalItemCount <= (lastVisibleItem + 10))) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
        // Exports the first listed constituency profile as a PDF and shares it.
        mImgFullView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equalsIgnoreCase(CON_PROFILE) && !conProfilePojoArrayList.isEmpty()) {
                    new ExportPdf().execute(conProfilePojoArrayList.get(0));
                }
            }
        });
        // Get runs the first-page fetch again with whatever type, district, constituency and dates
        // are set at that moment.
        mBtnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GetReports().execute();
            }
        });
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Both ends of the range start at today, so the first fetch asks for a single day.
        toDate = fromDate = df.format(c);
        mTxtToDate.setText(toDate);
        mTxtFromDate.setText(fromDate);

        // The first fetch runs as soon as the view is built, using the stored district and
        // constituency and the CON_PROFILE type.
        new GetReports().execute();


        mTxtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDateDialog(mTxtFromDate,1);

            }
        });

        mTxtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDateDialog(mTxtToDate ,2);
            }
        });
        return view;
    }

    /**
     * Opens a date picker set to today and writes the chosen date as yyyy-MM-dd into the given
     * view. A type of 1 sets fromDate, and any other value sets toDate.
     */
    public void getDateDialog(final TextView editText ,final int type) {
        Calendar presentTime = Calendar.getInstance();
        int mYear = presentTime.get(Calendar.YEAR);
        int mMonth = presentTime.get(Calendar.MONTH);
        int mDay = presentTime.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,R.style.MyDatePickerDialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar myCalendar = Calendar.getInstance();
                        // DatePicker months are zero-based like Calendar's, so the picked month
                        // passes straight through. The current time of day stays in the Calendar,
                        // but the date format drops it.
                        myCalendar.set(year,monthOfYear,dayOfMonth);
                        Date date  = myCalendar.getTime();
                        Log.d(TAG , " date " + date);

                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        String formattedDate = df.format(date);
                        if(type ==1)
                            fromDate = formattedDate;
                        else toDate = formattedDate;
                        editText.setText(formattedDate);
                        editText.setTextColor(getResources().getColor(R.color.profile_green));
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Builds a CursorLoader on a provider URI by formatting a RegisterationProvider template with
     * the URI-encoded state, and also the district for the constituency query. An unknown id
     * returns null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String state, dis,query;
        CursorLoader cursorLoader = null;
        switch (id) {

            case GET_STATE_DISTRICT:
                state = args.getString("state");
                // Uri.encode stops spaces or reserved characters in a name from breaking the
                // formatted URI.
                query = String.format(RegisterationProvider.URI_LIST_DATA_BY_STATE_DISTRICT, Uri.encode(state));
                cursorLoader = new CursorLoader(mContext, Uri.parse(query), null, null, null, null);
                break;
            case GET_STATE_DIS_CON:
                state = args.getString("state");
                dis = args.getString("dis");

                query = String.format(RegisterationProvider.URI_LIST_BY_STATE_DISTRICT_CON, Uri.encode(state), Uri.encode(dis));
                cursorLoader = new CursorLoader(mContext, Uri.parse(query), null, null, null, null);
                break;

        }
        return cursorLoader;
    }

    /**
     * Results are routed by loader id. Districts go to their spinner even when there are no rows,
     * while constituencies are bound only when at least one row came back, after an All row is
     * added in front.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {

            case GET_STATE_DISTRICT:
                if (cursor != null) {
                    setDistrictDataSpinner(cursor);
                }
                break;
            case GET_STATE_DIS_CON:
                if (cursor != null && cursor.getCount() != 0){
                    MatrixCursor  matrixCursor =updateConstituencyCursor(cursor);
                    setConDataSpinner(matrixCursor);
                }
                break;

        }

    }

    /**
     * SimpleCursorAdapter needs an _id column, which the MatrixCursor from
     * updateConstituencyCursor supplies. The stored constituency is then selected if the list
     * contains it.
     */
    private void setConDataSpinner(Cursor cursor) {
        Log.d(TAG," curors " +cursor.getCount());
        String fromFields[] = {"constituency"};
        int toFields[] = {android.R.id.text1};
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, cursor,
                fromFields, toFields, 0);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpCon.setAdapter(adapter);
        setUserValues(cursor, "constituency",con);
    }

    /**
     * The district cursor from the provider is bound directly, so it must carry an _id column for
     * SimpleCursorAdapter. The user's stored district is then preselected.
     */
    private void setDistrictDataSpinner(Cursor cursor) {
        Log.d(TAG," curors " +cursor.getCount());
        String fromFields[] = {"district_name"};
        int toFields[] = {android.R.id.text1};
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, cursor,
                fromFields, toFields, 0);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpDis.setAdapter(adapter);
        setUserValues(cursor, "district_name",district);

    }


    /**
     * Scans every row and selects, without animation, the row whose column equals value while
     * ignoring case. If several rows match, the last one wins, and a null or unmatched value
     * leaves the selection the adapter set. Only the two column names used by the spinners are
     * handled.
     */
    void setUserValues(Cursor cursor, String column,String value) {
        // The cursor may have been left at any row, so it is rewound to before the first row
        // before the scan.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            if (column.equalsIgnoreCase("district_name")) {
                if (value != null && value.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("district_name")))) {
                    mSpDis.setSelection(cursor.getPosition(), false);
                }
            } else if (column.equalsIgnoreCase("constituency")) {
                Log.d(TAG,"cooo:" +cursor.getString(cursor.getColumnIndex("constituency")));
                if (value != null
                        && value.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("constituency")))) {
                    mSpCon.setSelection(cursor.getPosition(), false);
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }


    /**
     * Home/up in the action bar acts as a back press on the host activity, which must be a
     * HomeActivity for the cast to succeed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            HomeActivity homeActivity =((HomeActivity)mContext);
            homeActivity.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        ((HomeActivity)mContext).setActionBarTitle(getString(R.string.reports));
        super.onResume();
    }


    /**
     * Creates a fresh adapter around the shared profile list, with this fragment as the click
     * target. GetReports calls it before parsing, so the RecyclerView switches to the type just
     * fetched.
     */
    public void setDisplayConProfile(){
        conProfileDisplayAdapter = new ConProfileDisplayAdapter(mContext,conProfilePojoArrayList,this);
        mRvPorts.setAdapter(conProfileDisplayAdapter);
        conProfileDisplayAdapter.notifyDataSetChanged();
    }

    /**
     * Creates a fresh adapter around the shared daily report list, with this fragment as the click
     * target, and puts it in the shared RecyclerView.
     */
    public void setDisplayDailyReports(){
        dailyReportsDisAdapter = new DailyReportsDisAdapter(mContext,dailyReportsPojoArrayList,this);

        mRvPorts.setAdapter(dailyReportsDisAdapter);
        dailyReportsDisAdapter.notifyDataSetChanged();
    }
    /**
     * Requests the next page for the current type, passing the id of the last loaded item as the
     * page argument. For example, if the last report has id 57, LoadMoreReports starts with "57"
     * and loading stays true until it ends. An empty list or a last id of 1 sends nothing.
     */
    @Override
    public void onLoadMore() {
        if(VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            if(type.equalsIgnoreCase(DAILY_REPORTS)){
                if (dailyReportsPojoArrayList != null && dailyReportsPojoArrayList.size() != 0) {
                    int id = dailyReportsPojoArrayList.get(dailyReportsPojoArrayList.size() - 1).getId();
                    if(id!=1){
                        loading = true;
                        new LoadMoreReports().execute(id +"");
                    }
                }
            } else{
                if (conProfilePojoArrayList != null && conProfilePojoArrayList.size() != 0) {
                    int id = conProfilePojoArrayList.get(conProfilePojoArrayList.size() - 1).getId();
                    if(id!=1){
                        loading = true;
                        new LoadMoreReports().execute(id +"");
                    }
                }
            }

        }else {
            Toast.makeText(mContext,getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the profile detail on top of this fragment. Using add plus hide keeps this view and
     * its lists alive, and the back stack entry lets back show this fragment again.
     * commitAllowingStateLoss lets the commit go ahead after state is saved, but it can then be
     * lost on restore.
     */
    @Override
    public void clickOnConProfile(ConProfilePojo conProfilePojo) {
        Bundle b = new Bundle();
        b.putSerializable(CON_PROFILE,conProfilePojo);
        Fragment frag = new FragDisplayConProfile();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.fragment, frag, getString(R.string.daily_reports));
        transaction.hide(this);
        frag.setArguments(b);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();

    }

    /**
     * Works like clickOnConProfile, but passes the daily report under the DAILY_REPORTS key to
     * FragDisplayDailyReports.
     */
    @Override
    public void clickOnDailyReport(DailyReportsPojo dailyReportsPojo) {
        Log.d(TAG,"XXXXXXX daily Reports " +dailyReportsPojo.toString());
        Bundle b = new Bundle();
        b.putSerializable(DAILY_REPORTS,dailyReportsPojo);
        Fragment frag = new FragDisplayDailyReports();
        frag.setArguments(b);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.fragment, frag, getString(R.string.daily_reports));
        transaction.hide(this);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();

    }



    /**
     * LoadMoreReports calls this when it finishes, whether it succeeded or not, so that scrolling
     * can request a further page.
     */
    public void setLoaded() {
        loading = false;
    }

    /**
     * Fetches the page after the id given as its only argument and appends it to the list for the
     * current type. The adapter already exists at that point, because onLoadMore needs a non-empty
     * list, and only GetReports fills a list after creating its adapter.
     */
    public class LoadMoreReports extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response;
            response = new HttpHelper().getACMReports(district, con,type, strings[0],
                    fromDate, toDate);

            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d(TAG, " result  " + s);
            // A null response skips parsing, but setLoaded below still clears the loading flag.
            if (s != null) {
                try {
                   if(type.equalsIgnoreCase(DAILY_REPORTS)){
                       AllDailyProfile  allDailyProfile= new Gson().fromJson(s,AllDailyProfile.class);
                       if(allDailyProfile.getStatus() == 200){
                           dailyReportsPojoArrayList.add(null);
                           dailyReportsDisAdapter.notifyItemInserted(dailyReportsPojoArrayList.size() - 1);
                           dailyReportsPojoArrayList.remove(dailyReportsPojoArrayList.size() - 1);
                           dailyReportsDisAdapter.notifyItemRemoved(dailyReportsPojoArrayList.size());
                           // Only a status of 200 appends rows; other statuses and parse errors
                           // leave the list unchanged. The final notifyDataSetChanged then rebinds
                           // every row.
                           for(DailyReportsPojo  dailyReportsPojo : allDailyProfile.getResponse()) {
                               dailyReportsPojoArrayList.add(dailyReportsPojo);
                               dailyReportsDisAdapter.notifyItemInserted(dailyReportsPojoArrayList.size());
                           }
                           dailyReportsDisAdapter.notifyDataSetChanged();
                       }
                   }else{
                       AllConProfile  allConProfile= new Gson().fromJson(s,AllConProfile.class);
                       if(allConProfile.getStatus() == 200) {
                           conProfilePojoArrayList.add(null);
                           conProfileDisplayAdapter.notifyItemInserted(conProfilePojoArrayList.size() - 1);
                           conProfilePojoArrayList.remove(conProfilePojoArrayList.size() - 1);
                           conProfileDisplayAdapter.notifyItemRemoved(conProfilePojoArrayList.size());

                           for(ConProfilePojo  conProfilePojo : allConProfile.getResponse()) {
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
     * Fetches the first page for the current filters and replaces the list for the current type.
     * It passes "1" where LoadMoreReports passes the last id, and a progress dialog stays up until
     * the response arrives.
     */
    public class GetReports extends AsyncTask<String, String, String> {

        ProgressDialog mProgressDialog;
        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response;
            response = new HttpHelper().getACMReports(district, con,type,"1",
                    fromDate, toDate);

            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
            super.onPostExecute(s);
            Log.d(TAG, " result  " + s);
            if (s != null) {
                try {
                    if(type.equalsIgnoreCase(DAILY_REPORTS)){

                        // The adapter is swapped in before parsing, so the shared RecyclerView
                        // moves to this type's list even if the fetch returns nothing useful.
                        setDisplayDailyReports();
                        AllDailyProfile  allDailyProfile= new Gson().fromJson(s,AllDailyProfile.class);
                        // A status other than 200, or an exception while parsing, shows the
                        // no-reports text. A null response leaves the previous rows on screen.
                        if(allDailyProfile.getStatus() == 200){
                            showRv();
                            dailyReportsPojoArrayList.clear();
                            for(DailyReportsPojo  dailyReportsPojo : allDailyProfile.getResponse()) {
                                dailyReportsPojoArrayList.add(dailyReportsPojo);
                            }
                            dailyReportsDisAdapter.notifyDataSetChanged();
                        }else{
                            hideRv();
                        }
                    }else{
                        setDisplayConProfile();
                        AllConProfile  allConProfile= new Gson().fromJson(s,AllConProfile.class);
                        if(allConProfile.getStatus() == 200) {
                            showRv();
                            conProfilePojoArrayList.clear();
                            for(ConProfilePojo  conProfilePojo : allConProfile.getResponse()) {
                                conProfilePojoArrayList.add(conProfilePojo);
                            }
                            conProfileDisplayAdapter.notifyDataSetChanged();
                        }else{
                            hideRv();
                        }
                    }
                } catch (Exception e) {
                    hideRv();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Both helpers do nothing when the fragment is detached, because a task can finish after the
     * user has left the screen.
     */
    public void showRv(){
        if(getActivity()!=null) {

            mRvPorts.setVisibility(View.VISIBLE);
            mTxtNoReports.setVisibility(View.GONE);
        }
    }

    public void hideRv(){
        if(getActivity()!=null) {

            mRvPorts.setVisibility(View.GONE);
            mTxtNoReports.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the current district, constituency and date range to getDownloadReports and reports
     * the outcome in a toast. type is not sent, and no list or adapter is changed.
     */
    private class GetDownloadReports extends AsyncTask<String, Void, String> {

        ProgressDialog mProgressDialog;
        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response;
            response = new HttpHelper().getDownloadReports(district,con,
                    fromDate,toDate);

            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            if(mProgressDialog!=null)
                mProgressDialog.dismiss();
            Log.d(TAG," result " + s);
            // The mail message is shown for any non-null response, so it does not confirm that the
            // server accepted the request.
            if (s != null) {
                Toast.makeText(mContext,con + " Reports will sent to mail",Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext,"Reports request failed",Toast.LENGTH_SHORT).show();
            }
        }
    }

        /**
         * Writes one constituency profile to a PDF off the main thread and shares it on success.
         * The file name is the constituency and the creator joined by an underscore, so exporting
         * the same profile again reuses that name.
         */
        public class ExportPdf extends AsyncTask<ConProfilePojo,Void,Boolean> {
           String filename;
            ProgressDialog mProgressDialog;
            @Override
            protected void onPreExecute() {
                mProgressDialog = new ProgressDialog(mContext);
                mProgressDialog.setMessage("Exporting please wait...");
                mProgressDialog.show();
                super.onPreExecute();
            }

                @Override
                protected Boolean doInBackground(ConProfilePojo... params) {
                    ConProfilePojo conProfilePojo = params[0];
                    filename = conProfilePojo.getConstituency() +"_"+conProfilePojo.getCreatedBy();

                    return  MyPdf.writeOnConsProfile(mContext,
                            filename,
                            conProfilePojo);

                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    mProgressDialog.dismiss();
                    if(aBoolean) {
                        Toast.makeText(mContext,"Pdf exported successfully",Toast.LENGTH_SHORT).show();
                        if(getActivity()!=null) {
                            // The path is rebuilt from MyPdf.filepath and the name, so it must
                            // match where writeOnConsProfile saved the file. Sharing is skipped
                            // when the fragment is detached.
                            shareFile(filename, MyPdf.filepath() + filename + ".pdf");
                        }
                    }else{
                        Toast.makeText(mContext,"Pdf export failed",Toast.LENGTH_SHORT).show();
                    }
                }
            }
/**
 * Hands the file at path to another app with ACTION_SEND, and the filename argument is not used
 * here. Any failure, such as no app being able to receive it, is only printed.
 */
public void shareFile(String filename , String path){
        try {
            File filelocation = new File(path);
            Uri file;
            // From Android N onward, a file URI placed in an intent throws
            // FileUriExposedException, so a FileProvider content URI is used instead. Its
            // authority must match the provider declared in the manifest, and the read grant lets
            // the receiving app open the file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                file = FileProvider.getUriForFile(
                        mContext,
                        "com.pelviza.volunteer.fileprovider",
                        filelocation);} else
            {
                file = Uri.fromFile(filelocation);
            }

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("application/pdf");

            shareIntent.putExtra(Intent.EXTRA_STREAM, file);
            if(getActivity()!=null)
            getActivity().startActivity(shareIntent);
        } catch (Exception e) {

            e.printStackTrace();

        }
}

    /**
     * Writes text as one centered paragraph into newFile.pdf in a Dir folder on external storage,
     * then opens it in a viewer. Errors are only logged, and the document is still closed and the
     * viewer still opened.
     */
    public void createandDisplayPdf(String text) {
        Document doc = new Document();

        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Dir";
            File dir = new File(path);
            if (!dir.exists())
                dir.mkdirs();

            File file = new File(dir, "newFile.pdf");
            FileOutputStream fOut = new FileOutputStream(file);

            PdfWriter.getInstance(doc, fOut);

            //open the document
            doc.open();

            Paragraph p1 = new Paragraph(text);

            p1.setAlignment(Paragraph.ALIGN_CENTER);

            //add paragraph to document
            doc.add(p1);

        } catch (DocumentException de) {
            Log.e("PDFCreator", "DocumentException:" + de);
        } catch (IOException e) {
            Log.e("PDFCreator", "ioException:" + e);
        }
        finally
        {
            // Closing the document finishes the PDF and releases the writer, and this runs even
            // after an exception.
            doc.close();
        }

        viewPdf("newFile.pdf","Dir");
    }
    /**
     * Builds the same external storage path that createandDisplayPdf writes to, wraps it in a
     * FileProvider URI and asks for a PDF viewer. If no viewer is found, a toast is shown.
     */
    private void viewPdf(String file,String directory){

        File pdfFile = new File(Environment.getExternalStorageDirectory() + "/" + directory + "/" + file);
        Uri path = FileProvider.getUriForFile(mContext,"com.pelviza.volunteer.fileprovider",pdfFile);

        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.setDataAndType(path, "application/pdf");
        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try{
            startActivity(pdfIntent);
        }catch(ActivityNotFoundException e){
            Toast.makeText(mContext, "Can't read pdf file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the constituency column into a new cursor with an _id column and puts an All row
     * first. For example, rows A, B, C become (1, All), (2, A), (3, B), (4, C). A null or empty
     * cursor gives a cursor with no rows.
     */
    public MatrixCursor updateConstituencyCursor(Cursor cursor) {

        MatrixCursor matrixCursor = new MatrixCursor(new String[]{
                "_id"
                , "constituency"});

        // moveToNext here only checks that a first row exists. The cursor is rewound right after,
        // so the loop below starts before row 0.
        if (cursor != null && cursor.moveToNext() && cursor.getCount() >= 1) {
            cursor.moveToPosition(-1);
            int pos =1;

            // the first pass runs before the cursor is advanced, adding the "All" entry
            do {

                if(pos==1){
                    matrixCursor.addRow(new Object[]{
                            1
                            , "All"});
                }else {
                    matrixCursor.addRow(new Object[]{
                            pos
                            , cursor.getString(cursor.getColumnIndex("constituency"))});
                }
                pos++;
            } while (cursor.moveToNext());

        }
        return matrixCursor;
    }

    /**
     * The action bar title is set again every time the menu is prepared, after the title set in
     * onResume.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        ((HomeActivity) mContext).setActionBarTitle("ACM Reports");
    }
}
