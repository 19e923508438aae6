/*
 * Shows one user's Facebook and Twitter task counts as bar charts inside a ListView. When the view
 * is created with a network connection, a GetStatisticsData task fetches the JSON for the stored
 * user id on a background thread and parses it into a UserGraph. For each platform block present,
 * it builds a three-bar BarData and its matching label list, and ChartDataAdapter binds the
 * resulting rows to the list. The label fields are shared state, written by the generate methods
 * and read immediately after. onDestroyView cancels the task and dismisses its progress dialog.
 */
package com.pelviza.volunteer.charts;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.charts.data.FacebookData;
import com.pelviza.volunteer.charts.data.TwitterData;
import com.pelviza.volunteer.charts.data.UserGraph;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public class UserChartFrag extends Fragment {

    private Context mContext;
    private VolunteerPrefernces mVolunteerPrefernces;
    private ListView lv;
    private TextView mTxtNoDataFound;
    private TextView mTxtLastActive;
    /**
     * Replaced on each generateTwitterBarChat call; index i names the bar drawn at x = i.
     */
    private ArrayList<String> twitterLabels;
    private ArrayList<String> facebookLabels;
    /**
     * Kept so onDestroyView can cancel the running fetch and dismiss its dialog; it is null when
     * no fetch was started and after the view is destroyed.
     */
    private GetStatisticsData mGetStatisticsData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.content_list_view_multi_chart, container, false);
        mContext = getActivity();
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        setHasOptionsMenu(true);

        lv = (ListView) rootview.findViewById(R.id.listView1);
        mTxtNoDataFound = (TextView) rootview.findViewById(R.id.txt_no_found);
        mTxtLastActive = (TextView) rootview.findViewById(R.id.txt_user_last_active);
        // Without connectivity no request is made: the list is hidden, and the no-data text and a
        // toast are shown instead.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)){
            mGetStatisticsData = new GetStatisticsData();
            // The stored user id becomes the single parameter that doInBackground reads as
            // params[0].
            mGetStatisticsData.execute(mVolunteerPrefernces.getUserId());
            lv.setVisibility(View.VISIBLE);
            mTxtNoDataFound.setVisibility(View.GONE);
        }
        else {
            mTxtNoDataFound.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
            Toast.makeText(mContext, getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
        }
        return rootview;
    }

    @Override
    public void onDestroyView() {
        // cancel(false) does not interrupt a request in progress, but AsyncTask then skips
        // onPostExecute, so the destroyed layout's views are not touched and the dialog must be
        // dismissed here instead.
        if (mGetStatisticsData != null) {
            mGetStatisticsData.cancel(false);
            if (mGetStatisticsData.mProgressDialog != null)
                mGetStatisticsData.mProgressDialog.dismiss();
            mGetStatisticsData = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Assumes the hosting activity is a HomeActivity; any other host makes this cast throw
        // ClassCastException.
        HomeActivity homeActivity = (HomeActivity) mContext;
        homeActivity.setActionBarTitle("Dashboard");
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The up/home button is forwarded to the activity's back handling, and the superclass
            // result is still returned rather than true.
            case android.R.id.home: {

                ((HomeActivity) mContext).onBackPressed();
                break;

            }

        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Runs the statistics request off the main thread, showing a progress dialog from onPreExecute
     * until onPostExecute fills or hides the list.
     */
    private class GetStatisticsData extends AsyncTask<String, Void, String> {

        /**
         * Package-visible so the enclosing fragment can dismiss it when the task is cancelled.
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
        protected String doInBackground(String... params) {

            // Returns the raw response body; onPostExecute treats a null string as a failed
            // request.
            return new HttpHelper().getUserStatsGraph(params[0]);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                // A null parse result or a status other than 200 both lead to the no-data text.
                UserGraph mGraph = VolunteerUtils.fromJsonOrNull(result, UserGraph.class);

                if (mGraph != null && mGraph.getStatus() == 200) {

                    // Holds zero, one or two rows, Facebook before Twitter; if neither block is
                    // present, the adapter gets an empty list but the list is still made visible.
                    ArrayList<ChartItem> list = new ArrayList<>();

                    if (mGraph.getFacebook() != null) {

                        // Java evaluates arguments left to right, so generateFacebookBarChat fills
                        // facebookLabels before it is passed here.
                        list.add(new BarChartItem(generateFacebookBarChat(mGraph.getFacebook()), mContext,facebookLabels,"Facebook Tasks"));

                    }
                    if (mGraph.getTwitter() != null) {

                        // Likewise, generateTwitterBarChat rebuilds twitterLabels before it is
                        // read as the label list.
                        list.add(new BarChartItem(generateTwitterBarChat(mGraph.getTwitter()), mContext,twitterLabels,"Twitter Tasks"));

                    }
                    ChartDataAdapter cda = new ChartDataAdapter(mContext, list);
                    lv.setAdapter(cda);
                    lv.setVisibility(View.VISIBLE);
                    mTxtLastActive.setVisibility(View.VISIBLE);
                    mTxtLastActive.setText("Last Active : "+mGraph.getLastActive());
                    mTxtNoDataFound.setVisibility(View.GONE);

                } else {
                    lv.setVisibility(View.GONE);
                    mTxtNoDataFound.setVisibility(View.VISIBLE);

                }
            } else {
                lv.setVisibility(View.GONE);
                mTxtNoDataFound.setVisibility(View.VISIBLE);

            }
            // The dialog is dismissed only while the fragment is still attached to an activity.
            if (getActivity() != null)
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();
        }
    }

    /**
     * Builds one data set of three bars at x = 0, 1 and 2 for total, pending and completed. For
     * example, total 10, pending 4 and completed 6 gives bars of height 10, 4 and 6 labelled
     * Total, Pending and Completed.
     */
    private BarData generateTwitterBarChat(TwitterData mTwitterData) {

        ArrayList<BarEntry> entries1 = new ArrayList<>();
        // The list is replaced rather than cleared, so a label list already handed to an earlier
        // BarChartItem stays unchanged.
        twitterLabels = new ArrayList<>();
        //tasks
        entries1.add(new BarEntry(0,mTwitterData.getTotal(),"Total"));
        twitterLabels.add("Total");
        entries1.add(new BarEntry( 1, mTwitterData.getPending(),"Pending"));
        twitterLabels.add("Pending");
        entries1.add(new BarEntry( 2, mTwitterData.getCompleted(),"Completed"));
        twitterLabels.add("Completed");

        BarDataSet ds1 = new BarDataSet(entries1, "Twitter Tasks");

        // Each bar takes its color from this template by index, so the three bars get different
        // colors.
        ds1.setColors(ColorTemplate.VORDIPLOM_COLORS);
        ds1.setHighLightAlpha(255);
        ds1.setAxisDependency(YAxis.AxisDependency.LEFT);


        BarData d = new BarData(ds1);
        // Bar width is measured in x-axis units, so 0.6 leaves a 0.4 gap between bars that are one
        // unit apart.
        d.setBarWidth(0.6f);

        return d;
    }

    /**
     * Same three-bar layout as the Twitter chart; the labels in facebookLabels line up with the x
     * positions.
     */
    private BarData generateFacebookBarChat(FacebookData mFacebookData) {

        ArrayList<BarEntry> entries1 = new ArrayList<>();
        // Reassigned, like twitterLabels, before its first use as the label list passed to
        // BarChartItem.
        facebookLabels = new ArrayList<>();

        //tasks
        entries1.add(new BarEntry(0, mFacebookData.getTotal(),"Total"));
        facebookLabels.add("Total");
        entries1.add(new BarEntry( 1, mFacebookData.getPending(),"Pending"));
        facebookLabels.add("Pending");
        entries1.add(new BarEntry( 2, mFacebookData.getCompleted(),"Completed"));
        facebookLabels.add("Completed");

        BarDataSet ds1 = new BarDataSet(entries1, "Facebook Task");

        ds1.setColors(ColorTemplate.VORDIPLOM_COLORS);
        ds1.setHighLightAlpha(255);
        ds1.setAxisDependency(YAxis.AxisDependency.LEFT);


        BarData d = new BarData(ds1);
        d.setBarWidth(0.6f);


        return d;
    }

    /**
     * Delegates every row's view to its ChartItem; resource id 0 is passed because getView is
     * overridden and ArrayAdapter never inflates rows itself.
     */
    private class ChartDataAdapter extends ArrayAdapter<ChartItem> {

        public ChartDataAdapter(Context context, List<ChartItem> objects) {
            super(context, 0, objects);
        }

        @Override
        public int getItemViewType(int position) {
            // return the views type
            ChartItem ci = getItem(position);
            // The value must be below getViewTypeCount() for ListView recycling to work, so each
            // ChartItem type must stay within 0 to 3.
            return ci.getItemType();
        }

        @Override
        public int getViewTypeCount() {
            // ListView keeps a separate pool of recycled views per type, so the convertView handed
            // to a ChartItem came from an item of the same type.
            return 4;
        }

        @Override
        @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            //noinspection ConstantConditions
            return getItem(position).getView(position, convertView, getContext());
        }
    }


}
