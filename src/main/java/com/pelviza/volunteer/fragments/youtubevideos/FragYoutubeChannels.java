/*
 * Shows the first page of videos for two fixed YouTube channels and opens a full video list when a
 * channel header is tapped. onCreateView starts one Parser request per channel. Each completion
 * stores that page in hashMApList, keyed by a YoutubeData holding the channel id and next-page
 * token, and rebuilds the adapter from the whole map, so rows appear as results arrive.
 * clickOnHeader copies the channel id, token and videos into a Bundle and pushes FragYoutubeVideos
 * over this fragment on the back stack.
 */
package com.pelviza.volunteer.fragments.youtubevideos;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.YoutubeChannelAdapter;
import com.pelviza.volunteer.listeners.YoutubeListener;
import com.pelviza.volunteer.network.HttpHelper;
import com.prof.youtubeparser.Parser;
import com.prof.youtubeparser.models.videos.Video;

import java.util.ArrayList;
import java.util.HashMap;

public class FragYoutubeChannels extends Fragment implements  YoutubeListener {

    private RecyclerView mRv;
    private Context mContext;
    public static final String API_KEY =  "YOUR_YOUTUBE_API_KEY";
    public static final String CHANNEL_CBN_ARMY = "UCclLEo-UkUpWGHy6VAdYblQ";
    public static final String CHANNEL_THANK_YOU_CM_SIR = "UC6QdC5UpJBBnTuvhyhXHo-g";
    public static final  String TITLE_CBN_ARMY ="CBN Army";
    public static final  String TITLE_THANK_YOU_CM_SIR ="Thank You CM Sir";
    public static final  String CHANNEL_ID ="channel_id";
    public static final  String NEXT_PAGE_TOKEN ="next_page_token";
    public static final  String VIDEOS_ARRAY_LIST ="array_list";
    /**
     * Number of videos asked for in each channel's first-page request.
     */
    public static final int MAX_LIMIT = 10;
    private LinearLayoutManager mLayoutManager;
    /**
     * Shared by both channel requests; each completed request adds an entry, and the adapter is
     * always built from the full map.
     */
    private HashMap  <YoutubeData, ArrayList<Video> > hashMApList;
    /**
     * Holds this fragment so the anonymous Parser callback, where this refers to the callback, can
     * pass the fragment to the adapter.
     */
    private YoutubeListener youtubeListener;
    private WebView myWebView;
    private YoutubeChannelAdapter youtubeChannelAdapter;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.frag_youtube_channel, container, false);
        mContext = getActivity();
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        mRv = (RecyclerView)rootView.findViewById(R.id.rv_youtube_channel);
        youtubeListener =this;
        hashMApList = new HashMap<>();
        myWebView = (WebView) rootView.findViewById(R.id.web_view);
        mLayoutManager = new LinearLayoutManager(mContext);
        mRv.setLayoutManager(mLayoutManager);
        mRv.setItemAnimator(new DefaultItemAnimator());
        mRv.setHasFixedSize(true);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()){
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            }
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
            setHasOptionsMenu(true);
        }
        // Both requests run at the same time and may finish in either order; the progress bar
        // hides on the first completion or error, even while the other channel is still loading.
        loadVideo(CHANNEL_THANK_YOU_CM_SIR);
        loadVideo(CHANNEL_CBN_ARMY);
        return  rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==android.R.id.home){
            ((HomeActivity)mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests up to MAX_LIMIT videos of channelId; the callback registered with onFinish receives
     * the videos and the token for the following page.
     */
    public void loadVideo(final String channelId) {
        final Parser parser = new Parser();
        parser.execute(parser.generateRequest(channelId, MAX_LIMIT, 1, API_KEY));
        parser.onFinish(new Parser.OnTaskCompleted() {
            @Override
            public void onTaskCompleted(ArrayList<Video> list, String nextpagetoken) {
                YoutubeData youtubeData = new YoutubeData();
                youtubeData.setChannelId(channelId);
                youtubeData.setNextPageToken(nextpagetoken);
                hashMApList.put(youtubeData, list);
                // A new adapter replaces the old one on every completion instead of notifying it,
                // so the second result redraws both channels.
                youtubeChannelAdapter = new YoutubeChannelAdapter(hashMApList, mContext, youtubeListener);
                mRv.setAdapter(youtubeChannelAdapter);
                progressBar.setVisibility(View.GONE);
            }
            @Override
            public void onError() {
                // A failure only shows a toast; no entry is added for that channel and no retry is
                // made.
                Toast.makeText(mContext, "Error while loading data. Please retry", Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Downloads one fixed channel page as HTML off the main thread and renders the string in the
     * WebView with JavaScript on; with a null base URL, relative links in that HTML have no base
     * to resolve against.
     */
    public class SubYoutubeChannel extends AsyncTask<String ,Void, String>{

        @Override
        protected String doInBackground(String... params) {
            return new HttpHelper().getHttpResponse("https://www.youtube.com/channel/UCclLEo-UkUpWGHy6VAdYblQ");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            myWebView.getSettings().setJavaScriptEnabled(true);
            myWebView.loadDataWithBaseURL(null , s, "text/html", "utf-8", null);
        }
    }

    /**
     * Each Video is converted to VideoData because putParcelableArrayList accepts only Parcelable
     * elements; FragYoutubeVideos turns them back into Video objects.
     */
    @Override
    public void clickOnHeader(String channelId, String nextPageToken,
                              ArrayList<Video> vList) {
        Bundle bundle = new Bundle();
        bundle.putString(FragYoutubeChannels.CHANNEL_ID, channelId);
        bundle.putString(FragYoutubeChannels.NEXT_PAGE_TOKEN, nextPageToken);
        ArrayList<VideoData> videodataList = new ArrayList<>();
        for (Video video : vList) {
            VideoData videoData = new VideoData(video.getTitle(), video.getVideoId(),
                    video.getCoverLink(), video.getDate());
            videodataList.add(videoData);
        }
        bundle.putParcelableArrayList(FragYoutubeChannels.VIDEOS_ARRAY_LIST, videodataList);
        FragYoutubeVideos mFragYoutubeVideos = new FragYoutubeVideos();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Using add plus hide instead of replace keeps this fragment's view and loaded channels
        // alive underneath; back pops the transaction and shows this fragment again.
        transaction.add(R.id.fragment, mFragYoutubeVideos,
                getString(R.string.youtube_videos));
        transaction.hide(this);
        // Arguments are set before the commit, and the commit is carried out later, so the new
        // fragment already has them when its onCreateView reads them.
        mFragYoutubeVideos.setArguments(bundle);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, at the cost of the transaction being lost if that saved state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Requires HomeActivity as the host; sets the generic videos title when this fragment resumes.
     */
    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.youtube_videos));
        super.onResume();
    }
}
