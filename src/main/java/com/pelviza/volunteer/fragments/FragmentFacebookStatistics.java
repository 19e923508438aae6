/*
 * Shows Facebook page statistics (likes, posts, videos, photos) either state-wide or for one
 * chosen district, fetched as JSON off the main thread. GetFBData downloads the data, parses it
 * with Gson into FbStats, sorts the entries descending and keeps them in mList. The spinner then
 * re-renders mList as one full list, as per-district sums, or as the top and bottom ten. The
 * overflow menu decides what is fetched: "All" reloads the state-wide data, and each district item
 * goes through callApi, which also hides the spinner. setFacebookBestList fills the main
 * RecyclerView and the totals row, and setFacebookPoorLIst fills the second list.
 */
package com.pelviza.volunteer.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.SocialMediaAdapter;
import com.pelviza.volunteer.data.feedsdata.fbdata.FbRes;
import com.pelviza.volunteer.data.feedsdata.fbdata.FbStats;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class FragmentFacebookStatistics extends Fragment {

    private static final String TAG = "FragmentFacebookStatistics";

    /**
     * Main list, used for every view mode; it also drives the totals row.
     */
    private RecyclerView mRvFacebookBest;
    /**
     * Second list, shown only in "Performers" mode for the ten lowest entries.
     */
    private RecyclerView mRvFacebookPoor;

    private Context mContext;
    private boolean isMore = true;
    private TextView mTxtMore;
    private boolean all = true;
    private TextView mTxtStateName;
    private TableRow tableRowFbLeastHeader;
    private TableRow tableRowFbBest;
    private TableRow tableRowFBLeast;
    private TextView mTxtBestPef;

    private Spinner mSpType;
    private TableRow mTableRowTotal;
    private TextView mTxtLikesCount;
    private TextView mTxtPostsCount;
    private TextView mTxtVideosCount;
    private TextView mTxtPhotosCount;
    /**
     * Last successfully parsed and sorted response; it is null until the first fetch succeeds, and
     * every spinner branch does nothing while it is null.
     */
    private List<FbRes> mList;

    private boolean isDistrictTotal;
    private RelativeLayout mReaLayout;
    private ProgressDialog mActiveDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_gruops, container, false);

        mContext = getActivity();

        mRvFacebookBest = (RecyclerView) view.findViewById(R.id.rv_facebook_best);

        mRvFacebookPoor = (RecyclerView) view.findViewById(R.id.rv_facebook_poor);

        mTxtStateName = (TextView) view.findViewById(R.id.txt_state_con_name);

        tableRowFbLeastHeader = (TableRow) view.findViewById(R.id.txt_facebook_least_header);

        tableRowFbBest = (TableRow) view.findViewById(R.id.tr_best_facebbok);

        tableRowFBLeast = (TableRow) view.findViewById(R.id.tablerow_least_facebook);

        mTxtBestPef = (TextView) view.findViewById(R.id.txt_best_perf);

        mSpType = (Spinner) view.findViewById(R.id.spn_type);

        mTableRowTotal = (TableRow) view.findViewById(R.id.tr_total_header);

        mTxtLikesCount = (TextView) view.findViewById(R.id.txt_likes_total);

        mTxtPostsCount = (TextView) view.findViewById(R.id.txt_posts_total);

        mTxtVideosCount = (TextView) view.findViewById(R.id.txt_videos_total);

        mTxtPhotosCount = (TextView) view.findViewById(R.id.txt_photos_total);

        mReaLayout = (RelativeLayout) view.findViewById(R.id.relative_type);

        // The listener matches these labels as strings, ignoring case, so renaming an entry means
        // changing the matching branch below as well.
        List<String> list = new ArrayList<>();

        list.add("All");
        list.add("District");
        list.add("Performers");

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_spinner_item, list);

        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpType.setAdapter(arrayAdapter);

        mSpType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The branch is chosen from the label text, not from the position; any label other
                // than "All" or "District" falls into the performers branch.
                String type = adapterView.getItemAtPosition(i).toString();

                if (type.equalsIgnoreCase("All")) {

                    if (mList != null) {

                        mTableRowTotal.setVisibility(View.VISIBLE);
                        setFacebookBestList(mList, false);
                        tableRowFBLeast.setVisibility(View.GONE);
                        tableRowFbLeastHeader.setVisibility(View.GONE);
                        mTxtBestPef.setText("All");
                        mRvFacebookPoor.setVisibility(View.GONE);

                    }

                } else if (type.equalsIgnoreCase("District")) {

                    mTableRowTotal.setVisibility(View.VISIBLE);
                    setDistirictWiseData();

                } else {

                    if (mList != null) {

                        // No copy is made: both subLists are views backed by mList. With 25
                        // entries, top covers indices 0 to 9 and leaset covers 15 to 24; because
                        // mList is sorted descending, these are the best and worst ten.
                        List<FbRes> districtwise = mList;
                        List<FbRes> top = districtwise.subList(0, Math.min(10, districtwise.size()));
                        int size = districtwise.size();
                        List<FbRes> leaset = districtwise.subList(Math.max(0, size - 10), size);

                        setFacebookBestList(top, false);
                        setFacebookPoorLIst(leaset);
                        tableRowFBLeast.setVisibility(View.VISIBLE);
                        tableRowFbLeastHeader.setVisibility(View.VISIBLE);
                        mTxtBestPef.setText("Best Performers");
                        mRvFacebookPoor.setVisibility(View.VISIBLE);
                        // The totals row is hidden here because setFacebookBestList has just
                        // summed only the top ten, not the whole list.
                        mTableRowTotal.setVisibility(View.GONE);

                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mTxtMore = (TextView) view.findViewById(R.id.txt_read_more);

        mTxtMore.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {

            }
        });

        // These casts require the host activity to be an AppCompatActivity that has a support
        // action bar.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        setHasOptionsMenu(true);

        // The first load happens only when a connection is present; unlike the menu paths, there
        // is no toast when offline.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {

            setStateName("Andhra Pradesh");

            new GetFBData().execute("All");

        }
        return view;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                ((HomeActivity) mContext).onBackPressed();
                break;

            case R.id.action_all:

                // These flags are set here and in no other place in this class.
                all = true;
                isDistrictTotal = false;

                tableRowFbBest.setVisibility(View.VISIBLE);
                mReaLayout.setVisibility(View.VISIBLE);
                if (mSpType != null) {
                    // Resets the spinner to "All" so that the mode matches the state-wide data
                    // being reloaded; false means the change is not animated.
                    mSpType.setSelection(0, false);
                }

                if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {

                    new GetFBData().execute("All");

                } else {
                    Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }

                // The state name is set even when the network check fails, so the heading can
                // change while the lists still show the old data.
                setStateName("Andhra Pradesh");

                break;

            case R.id.action_anatapur:

                // Every district item passes its localized district string; callApi sends it as
                // the query value and also shows it as the heading, so that string must match what
                // the server expects.
                callApi(getString(R.string.anatapur));

                break;

            case R.id.action_chittor:

                callApi(getString(R.string.chittoor));

                break;

            case R.id.action_east_godavari:

                callApi(getString(R.string.east_godavari));

                break;

            case R.id.action_guntur:

                callApi(getString(R.string.guntur));

                break;

            case R.id.action_kadapa:

                callApi(getString(R.string.kadapa));

                break;

            case R.id.action_krishna:

                callApi(getString(R.string.krishna));

                break;

            case R.id.action_kurnool:

                callApi(getString(R.string.kurnool));

                break;

            case R.id.action_nellore:

                callApi(getString(R.string.nellore));

                break;

            case R.id.action_prakasam:

                callApi(getString(R.string.prakasam));

                break;

            case R.id.action_srikakulam:

                callApi(getString(R.string.srikakulam));

                break;

            case R.id.action_visakhapatnam:

                callApi(getString(R.string.visakhapatnam));

                break;

            case R.id.action_vizianagaram:

                callApi(getString(R.string.vizianagaram));

                break;

            case R.id.action_west_godavari:

                callApi(getString(R.string.west_godavari));

                break;
        }
        // Every item, including handled ones, still falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Fetches one data set per execute call; the argument is "All" or a district name, and the
     * results are applied to the fragment's shared views on the UI thread.
     */
    public class GetFBData extends AsyncTask<String, Void, String> {

        /**
         * Shown in onPreExecute and dismissed in onPostExecute whether or not the result could be
         * used.
         */
        ProgressDialog mProgressDialog;

        /**
         * Saved in the background step and read again in onPostExecute, where it becomes the
         * heading text ("All" or the district name).
         */
        private String type;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            mActiveDialog = mProgressDialog;
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... string) {

            type = string[0];

            // Only the exact word "All" (in any case) selects the state-wide endpoint; every other
            // value is treated as a district.
            return type.equalsIgnoreCase("All") ? new HttpHelper().getFbStatsDataAll() :
                    new HttpHelper().getFbDataByDistrict(string[0]);

        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            // A null result, or a response with no entries, leaves mList and the visible lists as
            // they were.
            if (result != null) {

                FbStats mFacebookData;
                try {
                    mFacebookData = new Gson().fromJson(result, FbStats.class);
                } catch (JsonParseException e) {
                    mFacebookData = null;
                }
                // The getActivity() check skips view updates once the fragment is detached from
                // its activity.
                if (mFacebookData != null && mFacebookData.getResponse() != null &&
                        mFacebookData.getResponse().size() != 0 && getActivity() != null) {

                    List<FbRes> response = mFacebookData.getResponse();
                    // reverseOrder uses FbRes's natural ordering, so FbRes must be Comparable. The
                    // list is sorted in place before it is stored, and the "Performers" slicing
                    // depends on that order.
                    Collections.sort(response, Collections.reverseOrder());
                    mList = response;
                    setFacebookBestList(response, false);
                    tableRowFBLeast.setVisibility(View.GONE);
                    tableRowFbLeastHeader.setVisibility(View.GONE);
                    mTxtBestPef.setText(type);
                    mRvFacebookPoor.setVisibility(View.GONE);

                }
            }

            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

        }
    }

    /**
     * Rebuilds the main list's adapter and layout manager on every call, then sums the four counts
     * over exactly the list it was given. For example, rows with 120 and 80 likes show 200. The
     * flag b is passed straight to SocialMediaAdapter; only the district view passes true.
     */
    private void setFacebookBestList(List<FbRes> districtwise, boolean b) {

        int totalPostcount = 0;
        int totalLickeCount = 0;
        int totalVideoCount = 0;
        int totalPhotoCount = 0;

        SocialMediaAdapter facebookAdapter = new SocialMediaAdapter(mContext, districtwise, false, b);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvFacebookBest.setLayoutManager(mLayoutManager);
        mRvFacebookBest.setItemAnimator(new DefaultItemAnimator());
        mRvFacebookBest.setAdapter(facebookAdapter);
        facebookAdapter.notifyDataSetChanged();

        if (districtwise != null && districtwise.size() != 0) {

            for (FbRes fbRes : districtwise) {

                // The sums are plain ints, added without any bound check.
                totalPostcount += fbRes.getPostsCount();
                totalLickeCount += fbRes.getFanCount();
                totalVideoCount += fbRes.getVideosCount();
                totalPhotoCount += fbRes.getPhotosCount();

            }

            mTxtLikesCount.setText("" + totalLickeCount);
            mTxtPostsCount.setText("" + totalPostcount);
            mTxtPhotosCount.setText("" + totalPhotoCount);
            mTxtVideosCount.setText("" + totalVideoCount);

        } else {
            // An empty or null list hides the totals row. This method never makes the row visible
            // again; the callers do that themselves.
            mTableRowTotal.setVisibility(View.GONE);
        }

    }

    /**
     * Same adapter setup as the main list, but with no totals and with the last adapter flag
     * always false.
     */
    private void setFacebookPoorLIst(List<FbRes> districtwise) {

        SocialMediaAdapter facebookAdapter = new SocialMediaAdapter(mContext, districtwise, false, false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvFacebookPoor.setLayoutManager(mLayoutManager);
        mRvFacebookPoor.setItemAnimator(new DefaultItemAnimator());
        mRvFacebookPoor.setAdapter(facebookAdapter);
        facebookAdapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroyView() {
        if (mActiveDialog != null && mActiveDialog.isShowing()) {
            mActiveDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.social_media_rank));
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The district and "All" items handled in onOptionsItemSelected come from this menu
        // resource.
        getActivity().getMenuInflater().inflate(R.menu.filter_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    public void setStateName(String name) {

        if (mTxtStateName != null) {
            mTxtStateName.setText(name);
        }

    }

    /**
     * Combines mList into one row per district and shows the result in the main list, ordered by
     * FbRes.likeComparator.
     */
    public void setDistirictWiseData() {

        if (mList != null) {

            // Copying the list makes the loop independent of mList. The entries themselves are
            // still shared, which is why each district gets a fresh FbRes below.
            List<FbRes> statewise = new ArrayList<>(mList);
            LinkedHashMap<String, FbRes> hashMap = new LinkedHashMap<>();

            // Sum the counts of all entries belonging to the same district
            String district;
            for (FbRes fbRes : statewise) {

                district = fbRes.getDistrict();

                // Later entries are added to the district's copy, never to the original entries,
                // so mList keeps its per-entry counts. For example, entries with 100 and 50 likes
                // in one district become a single row with 150.
                if (hashMap.containsKey(district)) {

                    FbRes fbRes1 = hashMap.get(district);
                    int postcount = fbRes.getPostsCount();
                    int likecont = fbRes.getFanCount();
                    int phtocou = fbRes.getPhotosCount();
                    int vidcount = fbRes.getVideosCount();

                    fbRes1.setFanCount(fbRes1.getFanCount() + likecont);
                    fbRes1.setPhotosCount(fbRes1.getPhotosCount() + phtocou);
                    fbRes1.setVideosCount(fbRes1.getVideosCount() + vidcount);
                    fbRes1.setPostsCount(fbRes1.getPostsCount() + postcount);

                    hashMap.put(district, fbRes1);

                } else {

                    // The first entry seen for a district supplies the links, name, id and
                    // constituency for that district's row, so those fields describe only that one
                    // entry.
                    FbRes tempFbRes = new FbRes();

                    tempFbRes.setFbLink(fbRes.getFbLink());
                    tempFbRes.setId(fbRes.getId());
                    tempFbRes.setInchargeFacebookLink(fbRes.getInchargeFacebookLink());
                    tempFbRes.setInchargeName(fbRes.getInchargeName());
                    tempFbRes.setFanCount(fbRes.getFanCount());
                    tempFbRes.setDistrict(fbRes.getDistrict());
                    tempFbRes.setAssemblyConstituency(fbRes.getAssemblyConstituency());

                    tempFbRes.setVideosCount(fbRes.getVideosCount());
                    tempFbRes.setPhotosCount(fbRes.getPhotosCount());
                    tempFbRes.setPostsCount(fbRes.getPostsCount());
                    tempFbRes.setPhoneNumber(fbRes.getPhoneNumber());

                    hashMap.put(district, tempFbRes);

                }

            }

            // The LinkedHashMap keeps districts in first-seen order, but the sort that follows
            // replaces that order.
            List<FbRes> toList = new ArrayList<FbRes>(hashMap.values());

            Collections.sort(toList, FbRes.likeComparator);

            setFacebookBestList(toList, true);

            tableRowFBLeast.setVisibility(View.GONE);
            tableRowFbLeastHeader.setVisibility(View.GONE);
            mTxtBestPef.setText("Districts");
            mRvFacebookPoor.setVisibility(View.GONE);
        }

    }

    /**
     * Switches the screen into single-district mode: it hides the spinner and the best-performer
     * header, shows the totals, and fetches the data for that district.
     */
    public void callApi(String type) {

        mReaLayout.setVisibility(View.GONE);
        tableRowFbBest.setVisibility(View.GONE);
        mTableRowTotal.setVisibility(View.VISIBLE);

        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {

            new FragmentFacebookStatistics.GetFBData().execute(type);

        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        // The heading is updated even when there is no connection and nothing is fetched.
        setStateName(type);

    }
}
