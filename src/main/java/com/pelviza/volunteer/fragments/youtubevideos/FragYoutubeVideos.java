/*
 * Shows a paged video list for one channel named in the fragment arguments. When the arguments
 * carry a next-page token, the passed videos are shown at once; otherwise loadVideo fetches the
 * first 20. Scrolling to within visibleThreshold rows of the end requests the next 20 using
 * nextToken and appends them, and the loading flag allows one page request at a time. A swipe
 * refresh clears the list and calls loadVideo again, which bumps listGeneration so that page
 * responses started before the reload are thrown away.
 */
package com.pelviza.volunteer.fragments.youtubevideos;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.VideoAdapter;
import com.prof.youtubeparser.Parser;
import com.prof.youtubeparser.models.videos.Video;

import java.util.ArrayList;

public class FragYoutubeVideos extends Fragment {

    private static final String TAG = "FragYoutubeVideos";
    private RecyclerView mRecyclerView;

    private ArrayList<Video> videoArrayList;
    private VideoAdapter vAdapter;
    private ProgressBar progressBar;
    /**
     * Channel id from the arguments; used for every request and to pick the action-bar title.
     */
    private String CHANNEL_ID;;
    /**
     * Token for the following page, replaced by each response; while it is null no page request is
     * sent.
     */
    private String nextToken;
    private Context mContext;
    private final String API_KEY = "YOUR_YOUTUBE_API_KEY";


    /**
     * True while a page request is outstanding; the scroll listener sets it, and setLoaded clears
     * it from loadVideo's callbacks and from page callbacks that are not stale.
     */
    private boolean loading;
    /**
     * Incremented by every loadVideo call. A page request records the value when it starts and
     * drops its result if the value has changed: a page requested at 1 that returns after a
     * refresh has moved it to 2 is not appended to the new list.
     */
    private int listGeneration;
    /**
     * How many rows from the end trigger the next page: with 20 items and the last visible row at
     * position 15, 20 <= 15 + 5 fires a request.
     */
    public static final int visibleThreshold = 5;
    private LinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public FragYoutubeVideos() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_youtube_videos, container, false);
        mContext = getActivity();
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        videoArrayList = new ArrayList<>();
        // getArguments() must not be null here; the fragment relies on its caller setting the
        // channel id, token and video list.
        CHANNEL_ID = getArguments().getString(FragYoutubeChannels.CHANNEL_ID);
        nextToken = getArguments().getString(FragYoutubeChannels.NEXT_PAGE_TOKEN);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,R.color.colorPrimaryDark);
        mSwipeRefreshLayout.canChildScrollUp();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the adapter first leaves a blank list while the new first page is
                // fetched.
                if (vAdapter != null) {
                    vAdapter.clearData();
                    vAdapter.notifyDataSetChanged();
                }
                // Must be on before loadVideo runs, because loadVideo shows the progress bar only
                // when the refresh spinner is off, so a swipe never shows both.
                mSwipeRefreshLayout.setRefreshing(true);
                loadVideo();
            }
        });
        // A token means the caller passed an already loaded first page, so the videos are rebuilt
        // from VideoData and shown without a request; a null token triggers a fresh fetch even
        // when videos were passed.
        if (nextToken != null) {
            ArrayList<VideoData> videoDataArrayList = getArguments().
                    getParcelableArrayList(FragYoutubeChannels.VIDEOS_ARRAY_LIST);
            ArrayList<Video> videoList = new ArrayList<>();
            if (videoDataArrayList != null  && videoDataArrayList.size() != 0) {
                for (VideoData videoData : videoDataArrayList) {
                    Video video = new Video(videoData.getTitle(),
                            videoData.getVideoId(),videoData.getCoverLink(),
                            videoData.getDate());
                    videoList.add(video);
                }
            }
            if (videoArrayList != null){
                videoArrayList.clear();
            }
            // The same list object is handed to the adapter, and later page appends change this
            // list in place.
            videoArrayList.addAll(videoList);
            vAdapter = new VideoAdapter(videoArrayList, R.layout.youtybe_row, mContext);
            mRecyclerView.setAdapter(vAdapter);
            progressBar.setVisibility(View.GONE);
        }else{
            loadVideo();
        }
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()){
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            }
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
            setHasOptionsMenu(true);
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll event, however small, so the loading flag is what stops
                // duplicate requests.
                int totalItemCount  = mLayoutManager.getItemCount();
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // load the next page once the end of the list comes near
                if (!loading &&totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    loading = true;
                    Log.d(TAG, " loading " + loading + " lastvisble " + lastVisibleItem
                            +" total element " + totalItemCount);
                    final Parser parser = new Parser();
                    if (nextToken != null) {
                        final int requestGeneration = listGeneration;
                        // Asks for the next 20 videos after nextToken.
                        parser.execute(parser.generateMoreDataRequest(CHANNEL_ID, 20, 1, API_KEY, nextToken));
                        parser.onFinish(new Parser.OnTaskCompleted() {
                            @Override
                            public void onTaskCompleted(ArrayList<Video> list, String nextpagetoken) {
                                if (requestGeneration != listGeneration) {
                                    return;
                                }
                                nextToken = nextpagetoken;
                                // A null row is inserted and removed at once, so the list is back
                                // to its previous size before the new videos are added.
                                videoArrayList.add(null);
                                vAdapter.notifyItemInserted(videoArrayList.size() - 1);

                                videoArrayList.remove(videoArrayList.size() - 1);
                                vAdapter.notifyItemRemoved(videoArrayList.size());

                                // Each video is appended and announced at its own index, so rows
                                // already shown stay in place.
                                for (Video vid : list) {
                                    videoArrayList.add(vid);
                                    vAdapter.notifyItemInserted(
                                            videoArrayList.size() - 1);
                                }
                                setLoaded();
                            }

                            @Override
                            public void onError() {
                                if (requestGeneration != listGeneration) {
                                    return;
                                }
                                setLoaded();
                                Toast.makeText(mContext, "Error while loading data. Please retry", Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {
                        // Without a token no request is sent and the user only sees a toast.
                        Toast.makeText(mContext, "Unable to load data. Please retry", Toast.LENGTH_SHORT).show();
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        // Picks a channel name for the title by a case-insensitive id match, falling back to the
        // generic videos title for other ids or a null id.
        if (CHANNEL_ID != null){
        if (CHANNEL_ID.equalsIgnoreCase(FragYoutubeChannels.CHANNEL_CBN_ARMY)) {
            ((HomeActivity) mContext).setActionBarTitle(FragYoutubeChannels.TITLE_CBN_ARMY);
        }
        else if (CHANNEL_ID.equalsIgnoreCase(FragYoutubeChannels.CHANNEL_THANK_YOU_CM_SIR)) {
            ((HomeActivity) mContext).setActionBarTitle(FragYoutubeChannels.TITLE_THANK_YOU_CM_SIR);
        }else{
            ((HomeActivity) mContext).setActionBarTitle(getString(R.string.youtube_videos));
        }
        }else{
            ((HomeActivity) mContext).setActionBarTitle(getString(R.string.youtube_videos));
        }
        super.onResume();
        // Redraws the rows on resume, for example after returning from another screen.
        if (vAdapter != null) {
            vAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (vAdapter != null) {
            vAdapter.clearData();
        }
    }

    /**
     * Replaces the whole list with the first 20 videos of CHANNEL_ID and resets paging: the token
     * in the response becomes nextToken, and a fresh adapter is set.
     */
    public void loadVideo() {

        if (!mSwipeRefreshLayout.isRefreshing()) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // Bumped before the request, so any page fetch already in flight holds a different
        // generation and is discarded.
        listGeneration++;
        final Parser parser = new Parser();
        parser.execute(parser.generateRequest(CHANNEL_ID, 20, 1, API_KEY));
        parser.onFinish(new Parser.OnTaskCompleted() {
            @Override
            public void onTaskCompleted(ArrayList<Video> list, String nextpagetoken) {
                nextToken = nextpagetoken;
                if (videoArrayList != null) {
                    videoArrayList.clear();
                }
                videoArrayList.addAll(list);
                vAdapter = new VideoAdapter(videoArrayList, R.layout.youtybe_row, mContext);
                mRecyclerView.setAdapter(vAdapter);
                progressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                // Clears the loading flag so scrolling can request the next page of the new list.
                setLoaded();
            }

            @Override
            public void onError() {
                Toast.makeText(mContext, "Error while loading data. Please retry", Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                // Errors also clear both spinners and the loading flag, so the user can refresh or
                // scroll again.
                setLoaded();
            }
        });
    }

    public void setLoaded() {
        loading = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes back through the host HomeActivity; the superclass result is
        // returned either way.
        if (item.getItemId()==android.R.id.home){
            ((HomeActivity)mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
