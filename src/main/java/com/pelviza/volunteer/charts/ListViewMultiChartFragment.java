/*
 * Shows a scrolling dashboard of statistics charts for the region tied to the signed-in user.
 * onCreateView reads the stored role and maps it to a level string. When the device is online, it
 * starts GetStatisticsData. A menu, shown only to some roles, reloads either the whole state or
 * one district through GetDistrictWiseData. Both tasks pass the JSON reply to setGraphData, which
 * builds bar and pie chart items and installs them in the list through ChartDataAdapter. Chart
 * titles are mutable fields that setDataTitleName must update before a reply arrives, and the bar
 * label lists are fields filled as a side effect of the generate methods.
 */
package com.pelviza.volunteer.charts;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.charts.data.Active;
import com.pelviza.volunteer.charts.data.GraphsData;
import com.pelviza.volunteer.charts.data.Registered;
import com.pelviza.volunteer.charts.data.Tasks;
import com.pelviza.volunteer.charts.data.Total;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ListViewMultiChartFragment extends Fragment {

    private Context mContext;
    private VolunteerPrefernces mVolunteerPrefernces;
    private static String LEVEL_DISTRICT = "district";

    /**
     * These titles are fields, not constants, because setDataTitleName rewrites them with a region
     * suffix; setGraphData reads whatever they hold at the moment the reply is parsed.
     */
    private String ACTIVE_USERS_TITLE = "Active Users";
    private String REGISTERED_USER_TITLE = "Registered Users";
    private String TASK_COMPLETED_TITLE = "Tasks Completed";
    private String SCOIAL_MEDIA_ACCOUNTS_TITLE = "Social Media Accounts";
    private String STATE = "Andhra Pradesh";
    private ListView lv;
    private TextView mTxtNoDataFound;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.content_list_view_multi_chart, container, false);
        // mContext is the host activity, and both onResume and the home menu case cast it to
        // HomeActivity, so this fragment must be hosted there.
        mContext = getActivity();
        // Without this call onCreateOptionsMenu is never invoked and the region menu cannot
        // appear.
        setHasOptionsMenu(true);
        lv = (ListView) rootView.findViewById(R.id.listView1);
        mTxtNoDataFound = (TextView) rootView.findViewById(R.id.txt_no_found);

        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        int userRole = mVolunteerPrefernces.getUserRole();
        String userId = mVolunteerPrefernces.getUserId();
        String mode = null;
        // Role ranges choose the level sent to the server. For example, role 12 gives "state" and
        // keeps the default titles, while role 25 gives "district" and adds the stored district
        // name to the titles. Any role outside the listed ranges, such as 8 or 20, falls through
        // to "village".
        if (userRole == 7 || userRole == 10 || userRole == 9 || (userRole >= 11 && userRole <= 18)) {
            mode = "state";
        } else if (userRole >= 21 && userRole <= 28) {
            mode = LEVEL_DISTRICT;
            setDataTitleName(mVolunteerPrefernces.getUserDis());
        } else if (userRole >= 31 && userRole <= 38) {
            mode = "constancy";
            setDataTitleName(mVolunteerPrefernces.getUserCon());
        } else if (userRole >= 41 && userRole <= 48) {
            mode = "mandal";
            setDataTitleName(mVolunteerPrefernces.getUserMandal());
        } else {
            setDataTitleName(mVolunteerPrefernces.getUserVillage());
            mode = "village";
        }
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            // The task takes user id, level and a null third argument in that order. The list is
            // shown at once, and the task hides it again if the reply is null or its status is not
            // 200.
            new GetStatisticsData().execute(userId, mode, null);
            lv.setVisibility(View.VISIBLE);
            mTxtNoDataFound.setVisibility(View.GONE);
        } else {
            // Offline, no request is made, so only the empty-state text and a toast appear.
            mTxtNoDataFound.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle("Dashboard");
        super.onResume();

    }

    private LineData generateDataLine() {

        ArrayList<Entry> valuesPink = new ArrayList<>();

        for (int z = 0; z < 12; z++) {
            int val = (int) (Math.random() * 65) + 40;
            valuesPink.add(new Entry(z, val));
        }

        LineDataSet mPink = new LineDataSet(valuesPink, "Tasks ");
        mPink.setLineWidth(2.5f);
        mPink.setCircleRadius(4.5f);
        mPink.setHighLightColor(Color.rgb(244, 117, 117));
        mPink.setDrawValues(false);
        ArrayList<Entry> valuesBlue = new ArrayList<>();
        for (int z = 0; z < 12; z++) {
            valuesBlue.add(new Entry(z, valuesPink.get(z).getY() - 30));
        }
        LineDataSet mBlue = new LineDataSet(valuesBlue, "Tasks");
        mBlue.setLineWidth(2.5f);
        mBlue.setCircleRadius(4.5f);
        mBlue.setHighLightColor(Color.rgb(244, 117, 117));
        mBlue.setColor(ColorTemplate.VORDIPLOM_COLORS[0]);
        mBlue.setCircleColor(ColorTemplate.VORDIPLOM_COLORS[0]);
        mBlue.setDrawValues(false);
        // create a data object with the datasets
        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(mPink);
        sets.add(mBlue);
        return new LineData(sets);
    }

    /**
     * Written by generateRegisteredBarChat and read by setGraphData straight afterwards; each call
     * replaces the list.
     */
    private ArrayList<String> registeredLabels;

    /**
     * Builds three bars at x = 0, 1, 2 for today, weekly and monthly counts. The parallel label
     * list holds the name for bar i at index i. A bar width of 0.6 on unit spacing leaves a 0.4
     * gap between bars.
     */
    private BarData generateRegisteredBarChat(Registered registered) {

        ArrayList<BarEntry> entries = new ArrayList<>();
        registeredLabels = new ArrayList<>();
        entries.add(new BarEntry(0f, registered.getToday(), "Today"));
        registeredLabels.add("Today");
        entries.add(new BarEntry(1f, registered.getWeekly(), "Weekly"));
        registeredLabels.add("Weekly");
        entries.add(new BarEntry(2f, registered.getMonthly(), "Monthly"));
        registeredLabels.add("Monthly");
        BarDataSet set = new BarDataSet(entries, "Registered");
        set.setColors(ColorTemplate.VORDIPLOM_COLORS);
        set.setHighLightAlpha(255);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarData cd = new BarData(set);
        cd.setBarWidth(0.6f);
        return cd;
    }

    private ArrayList<String> taskLabels;

    private BarData generateTaskBarChat(Tasks tasks) {

        ArrayList<BarEntry> entries = new ArrayList<>();
        taskLabels = new ArrayList<>();
        entries.add(new BarEntry(0f, tasks.getToday(), "Today"));
        taskLabels.add("Today");
        entries.add(new BarEntry(1f, tasks.getWeekly(), "Weekly"));
        taskLabels.add("Weekly");
        entries.add(new BarEntry(2f, tasks.getMonthly(), "Monthly"));
        taskLabels.add("Monthly");
        BarDataSet set = new BarDataSet(entries, "Tasks");
        set.setColors(ColorTemplate.VORDIPLOM_COLORS);
        set.setHighLightAlpha(255);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarData cd = new BarData(set);
        cd.setBarWidth(0.6f);
        return cd;
    }

    /**
     * Written by generateActiveBarChat and read by setGraphData in the same expression; each call
     * replaces the list.
     */
    private ArrayList<String> activeLabels;

    /**
     * Builds the same three-bar layout as the registered chart, with the active-user counts for
     * each period and a matching label list.
     */
    private BarData generateActiveBarChat(Active active) {

        ArrayList<BarEntry> entries = new ArrayList<>();
        activeLabels = new ArrayList<>();
        entries.add(new BarEntry(0f, active.getToday(), "Today"));
        activeLabels.add("Today");
        entries.add(new BarEntry(1f, active.getWeekly(), "Weekly"));
        activeLabels.add("Week");
        entries.add(new BarEntry(2f, active.getMonthly(), "Monthly"));
        activeLabels.add("Month");
        BarDataSet set = new BarDataSet(entries, "Active Users");
        set.setColors(ColorTemplate.VORDIPLOM_COLORS);
        set.setHighLightAlpha(255);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarData cd = new BarData(set);
        cd.setBarWidth(0.6f);
        return cd;
    }

    /**
     * Builds three slices from the per-account counts in Total. The dataset label is empty, so the
     * legend lists only the slice names. The overall user count is not a slice; PieChartItem shows
     * it in the centre text instead.
     */
    private PieData generateTotalDataPie(Total total) {

        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(total.getTotalFB(), "Facebook"));
        entries.add(new PieEntry(total.getTotalTwitter(), "Twitter"));
        entries.add(new PieEntry(total.getTotalFBAndTwitter(), "FB&Twitter"));
        PieDataSet pieSet = new PieDataSet(entries, "");
        pieSet.setSliceSpace(2f);
        pieSet.setColors(ColorTemplate.VORDIPLOM_COLORS);
        PieData pieData = new PieData(pieSet);
        return pieData;
    }

    /**
     * Parses the reply with Gson. A null result, which Gson returns for empty input, or any status
     * other than 200 hides the list and shows the empty-state text. Each of the active, registered
     * and total sections is optional and adds a chart only when present.
     */
    public void setGraphData(String response) {
        Gson gson = new Gson();
        GraphsData graphsData = gson.fromJson(response, GraphsData.class);
        if (graphsData != null && graphsData.getStatus() == 200) {
            ArrayList<ChartItem> list = new ArrayList<ChartItem>();
            // Java evaluates arguments left to right, so generateActiveBarChat fills activeLabels
            // before that field is read in the same call; keep the generate call ahead of the
            // label argument.
            if (graphsData.getActive() != null) {
                //Active user chart
                list.add(new BarChartItem(generateActiveBarChat(graphsData.getActive()), mContext, activeLabels, ACTIVE_USERS_TITLE));
            }
            if (graphsData.getRegistered() != null) {
                //Registered chart
                list.add(new BarChartItem(generateRegisteredBarChat(graphsData.getRegistered()), mContext, registeredLabels, REGISTERED_USER_TITLE));
            }
            // The total user count is passed separately from the pie data because it is drawn in
            // the centre text rather than as a slice.
            if (graphsData.getTotal() != null) {
                list.add(new PieChartItem(generateTotalDataPie(graphsData.getTotal()), mContext, SCOIAL_MEDIA_ACCOUNTS_TITLE, graphsData.getTotal().getTotalUsers()));
            }
            // If all three sections are null, the adapter gets an empty list and the list is still
            // made visible with no rows.
            ChartDataAdapter cda = new ChartDataAdapter(mContext, list);
            lv.setAdapter(cda);
            lv.setVisibility(View.VISIBLE);
            mTxtNoDataFound.setVisibility(View.GONE);
        } else {
            lv.setVisibility(View.GONE);
            mTxtNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lets each ChartItem build its own row and reports its view type so ListView recycles rows
     * only between items of the same kind.
     */
    private class ChartDataAdapter extends ArrayAdapter<ChartItem> {

        public ChartDataAdapter(Context context, List<ChartItem> objects) {
            // Resource id 0 is passed because the adapter never inflates rows itself; each
            // ChartItem inflates its own layout in getView.
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The recycled convertView is handed to the item for reuse. Because getItemViewType
            // separates types, a pie row is never offered to a bar item.
            return getItem(position).getView(position, convertView, getContext());
        }

        @Override
        public int getItemViewType(int position) {
            // return the views type
            return getItem(position).getItemType();
        }

        @Override
        public int getViewTypeCount() {
            // This count must be larger than every value getItemType returns; PieChartItem returns
            // 2, so item types must stay within 0 to 3.
            return 4;
        }
    }

    /**
     * Fetches the role-level statistics off the UI thread and feeds the reply to setGraphData,
     * with a progress dialog shown during the request.
     */
    private class GetStatisticsData extends AsyncTask<String, Void, String> {

        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpHelper httpHelper = new HttpHelper();
            // Parameters arrive as user id, level and a third value that every caller here passes
            // as null.
            return httpHelper.getStaticCount(params[0], params[1], params[2]);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // A null reply from HttpHelper is treated like a failed status: the list is hidden and
            // the empty-state text shown.
            if (response != null) {
                setGraphData(response);
            } else {
                lv.setVisibility(View.GONE);
                mTxtNoDataFound.setVisibility(View.VISIBLE);
            }
            // The dialog is dismissed only while the fragment is still attached to an activity.
            if (getActivity() != null) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Same flow as GetStatisticsData, but takes a single district name and requests that
     * district's figures.
     */
    public class GetDistrictWiseData extends AsyncTask<String, Void, String> {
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
            HttpHelper httpHelper = new HttpHelper();
            return httpHelper.getDistrictWiseStats(params[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (response != null) {
                setGraphData(response);
            } else {
                lv.setVisibility(View.GONE);
                mTxtNoDataFound.setVisibility(View.VISIBLE);
            }
            if (getActivity() != null) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Resets all titles to their base text first, so repeated calls do not pile up suffixes. For
     * example, "X" then "Y" gives "Active Users - Y", not "Active Users - X - Y". The value
     * "state", in any letter case, leaves the titles without a suffix. The argument must be
     * non-null, because equalsIgnoreCase is called on it.
     */
    public void setDataTitleName(String district) {

        ACTIVE_USERS_TITLE = "Active Users";
        REGISTERED_USER_TITLE = "Registered Users";
        TASK_COMPLETED_TITLE = "Tasks Completed";
        SCOIAL_MEDIA_ACCOUNTS_TITLE = "Social Media Accounts";
        if (!district.equalsIgnoreCase("state")) {
            ACTIVE_USERS_TITLE = ACTIVE_USERS_TITLE + " - " + district;
            REGISTERED_USER_TITLE = REGISTERED_USER_TITLE + " - " + district;
            TASK_COMPLETED_TITLE = TASK_COMPLETED_TITLE + " - " + district;
            SCOIAL_MEDIA_ACCOUNTS_TITLE = SCOIAL_MEDIA_ACCOUNTS_TITLE + " - " + district;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated only for roles that VolunteerUtils.stateORDistrict accepts; other
        // roles see no region choices.
        if (VolunteerUtils.stateORDistrict(mVolunteerPrefernces.getUserRole())) {
            getActivity().getMenuInflater().inflate(R.menu.dash_board_menu, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_all:
                // Resets the titles to their unsuffixed form before refetching state-level
                // figures, so the charts drop any district name left from an earlier choice.
                setDataTitleName("state");
                new GetStatisticsData().execute(mVolunteerPrefernces.getUserId(), "state", null);
                break;

            case R.id.action_anatapur:
                // Each district item passes its display name, which serves both as the request
                // parameter and as the title suffix.
                callFragment(LEVEL_DISTRICT, getString(R.string.anatapur));
                break;

            case R.id.action_chittor:
                callFragment(LEVEL_DISTRICT, getString(R.string.chittoor));
                break;

            case R.id.action_east_godavari:
                callFragment(LEVEL_DISTRICT, getString(R.string.east_godavari));
                break;

            case R.id.action_guntur:
                callFragment(LEVEL_DISTRICT, getString(R.string.guntur));
                break;

            case R.id.action_kadapa:
                callFragment(LEVEL_DISTRICT, getString(R.string.kadapa));
                break;

            case R.id.action_krishna:
                callFragment(LEVEL_DISTRICT, getString(R.string.krishna));
                break;

            case R.id.action_kurnool:
                callFragment(LEVEL_DISTRICT, getString(R.string.kurnool));
                break;

            case R.id.action_nellore:
                callFragment(LEVEL_DISTRICT, getString(R.string.sri_nellore));
                break;

            case R.id.action_prakasam:
                callFragment(LEVEL_DISTRICT, getString(R.string.prakasam));
                break;

            case R.id.action_srikakulam:
                callFragment(LEVEL_DISTRICT, getString(R.string.srikakulam));
                break;

            case R.id.action_vijayawada_urban:
                callFragment(LEVEL_DISTRICT, getString(R.string.vijayawada_urban));
                break;

            case R.id.action_visakhapatnam:
                callFragment(LEVEL_DISTRICT, "Visakhapatnam");
                break;

            case R.id.action_vizianagaram:
                callFragment(LEVEL_DISTRICT, getString(R.string.vizianagaram));
                break;

            case R.id.action_west_godavari:
                callFragment(LEVEL_DISTRICT, getString(R.string.west_godavari));
                break;


            case android.R.id.home:
                ((HomeActivity) mContext).onBackPressed();
                break;

            default:
                break;
        }
        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the fetch, then updates the titles. This order is safe because onPostExecute runs
     * later on this same UI thread, so setGraphData already sees the new titles. Offline, only a
     * toast appears, and the current charts and titles stay unchanged.
     */
    public void callFragment(String mode, String info) {
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            new GetDistrictWiseData().execute(info);
            setDataTitleName(info);
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
