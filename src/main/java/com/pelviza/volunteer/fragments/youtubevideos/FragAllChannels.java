/*
 * Lists YouTube channels fetched from the server and opens a tapped channel's subscribe page in an
 * embedded WebView, with a district spinner whose selection is only logged. onCreateView wires the
 * views, then starts GetYoutubeChannelInfo when the network is up. That task's onPostExecute
 * parses the JSON with Gson and hands the channel list to setDataToRecyle, which either fills the
 * RecyclerView or shows the no-channels text. The fragment is passed to the adapter as the
 * YoutubeItem callback, so a row tap comes back to clickOnYoutubeItem. onDestroyView cancels the
 * task held in mChannelTask and dismisses its dialog.
 */
package com.pelviza.volunteer.fragments.youtubevideos;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.AllYoutubeChannelAdapter;
import com.pelviza.volunteer.fragments.youtubevideos.data.Channel;
import com.pelviza.volunteer.fragments.youtubevideos.data.ChannelsList;
import com.pelviza.volunteer.listeners.YoutubeItem;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.List;

public class FragAllChannels extends Fragment implements YoutubeItem {

    private static final String TAG = "FragAllChannels";
    private Spinner mSpDistrict;
    private RecyclerView mRecylerView;
    /**
     * District names from the ap_distics array resource, shown as the spinner's items.
     */
    private String[] disArray;
    private Context mContext;
    private WebView myWebView;
    private TextView mTxtNoChannels;
    /**
     * Kept so onDestroyView can cancel the fetch and dismiss its progress dialog; null when
     * offline or after the view is destroyed.
     */
    private GetYoutubeChannelInfo mChannelTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.frag_all_youtube_channels, container, false);
        mContext = getActivity();
        mSpDistrict = (Spinner) rootView.findViewById(R.id.spn_district_cbn_army);
        mRecylerView =(RecyclerView)rootView.findViewById(R.id.rv_channel_list);
        mTxtNoChannels = (TextView)rootView.findViewById(R.id.txt_no_channels);
        myWebView = (WebView) rootView.findViewById(R.id.web_view);
        disArray = getResources().getStringArray(R.array.ap_distics);
        ArrayAdapter<String> districtAdapter = new ArrayAdapter<String>(
                mContext, android.R.layout.simple_spinner_item, disArray);
        districtAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpDistrict.setAdapter(districtAdapter);
        mSpDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Ignores selections that arrive after the fragment has detached; a selection made
                // while attached is only written to the log.
                if (getActivity() != null) {
                    String dis = parent.getItemAtPosition(position).toString();
                    Log.d(TAG, "dis " + dis);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // When offline no request is made, and the empty-state text replaces the list at once.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            mChannelTask = new GetYoutubeChannelInfo();
            mChannelTask.execute();
        }else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            mRecylerView.setVisibility(View.GONE);
            mTxtNoChannels.setVisibility(View.VISIBLE);
        }
        // The cast assumes the host is an AppCompatActivity. When an action bar exists it is shown
        // and given a back arrow, and setHasOptionsMenu lets taps on that arrow reach
        // onOptionsItemSelected.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()){
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            }
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
            setHasOptionsMenu(true);
        }
        return  rootView;
    }

    /**
     * Calls HttpHelper.subscribeYoutubeChannel with the first execute argument off the main thread
     * and only logs the returned string; execute must be given at least one argument or params[0]
     * throws.
     */
    public class SubscribeChannel extends AsyncTask<String, Void, String>{

        @Override
        protected String doInBackground(String... params) {
            return new HttpHelper().subscribeYoutubeChannel(params[0], "YOUR_YOUTUBE_API_KEY");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d(TAG, " result " + s);
        }
    }

    public class GetYoutubeChannelInfo extends AsyncTask<String, Void ,String> {
        /**
         * Package-visible so the enclosing fragment's onDestroyView can dismiss it when the task
         * is cancelled.
         */
        ProgressDialog  mProgressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the dialog is showing for the
            // whole request.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog .setMessage("Please wait...");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return new HttpHelper().getYoutubeChannelInfo();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed here only while the fragment still has an activity; once it
            // has detached, onDestroyView is where the dialog gets dismissed.
            if (getActivity() != null && mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            // A null response string skips every view update, leaving the list and the no-channels
            // text as they were. A parsed object is passed on even when its response list is null,
            // and setDataToRecyle turns that into the empty state.
            if (s != null) {
                ChannelsList mChannelsList = new Gson().fromJson(s, ChannelsList.class);
                if (mChannelsList != null) {
                    setDataToRecyle(mContext, mChannelsList.getResponse());
                }else {
                    mRecylerView.setVisibility(View.GONE);
                    mTxtNoChannels.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Builds the adapter only from a non-empty list; null or zero items show the no-channels text
     * instead. Each call makes a fresh adapter and layout manager, with this fragment as the
     * row-click callback, replacing whatever the RecyclerView held.
     */
    public void setDataToRecyle(Context context, List<Channel> channelList) {
        if (channelList != null && channelList.size() != 0) {
            AllYoutubeChannelAdapter allYoutubeChannelAdapter = new AllYoutubeChannelAdapter(channelList, context, this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mRecylerView.setLayoutManager(mLayoutManager);
            mRecylerView.setItemAnimator(new DefaultItemAnimator());
            mRecylerView.setAdapter(allYoutubeChannelAdapter);
            allYoutubeChannelAdapter.notifyDataSetChanged();
            mRecylerView.setVisibility(View.VISIBLE);
            mTxtNoChannels.setVisibility(View.GONE);
        }else{
            mRecylerView.setVisibility(View.GONE);
            mTxtNoChannels.setVisibility(View.VISIBLE);
        }
    }

    /**
     * mContext is cast to HomeActivity, so this fragment only works inside that activity; the
     * title is set again on each resume.
     */
    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.youtube_channels));
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if (mChannelTask != null) {
            // cancel(false) does not interrupt a running doInBackground, but a cancelled AsyncTask
            // skips onPostExecute, so the dialog would never be dismissed there; it is dismissed
            // here instead.
            mChannelTask.cancel(false);
            if (mChannelTask.mProgressDialog != null) {
                mChannelTask.mProgressDialog.dismiss();
            }
            mChannelTask = null;
        }
        super.onDestroyView();
    }

    /**
     * Appends the id to the channel base path and adds the sub_confirmation=1 query, then loads
     * that page in the embedded WebView with UTF-8 as the default encoding and JavaScript turned
     * on.
     */
    @Override
    public void clickOnYoutubeItem(String channelId) {
        String  channelLink = "https://www.youtube.com/channel/" + channelId +"?sub_confirmation=1";
        Log.d(TAG, "youtube link " + channelLink);
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        myWebView.loadUrl(channelLink);
    }

    /**
     * The home arrow goes through the activity's back handling, then still falls through to the
     * superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==android.R.id.home){
            ((HomeActivity)mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
