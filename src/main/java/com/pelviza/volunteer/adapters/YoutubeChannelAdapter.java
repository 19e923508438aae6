/*
 * Shows one row for each channel key of the map, each with a header and a horizontal nested
 * RecyclerView of that channel's videos drawn by VideoAdapter. The row order comes from turning
 * the key set into an array on each bind, so it follows the HashMap's iteration order. A tap on
 * the header passes the channel id, page token and loaded videos to the YoutubeListener. Scrolling
 * near the end of a nested list fetches the next page with Parser and appends the results. A
 * single loading flag shared by all rows is set before a request and cleared through setLoaded, so
 * only one request runs at a time across the whole adapter.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.fragments.youtubevideos.YoutubeData;
import com.pelviza.volunteer.listeners.YoutubeListener;
import com.prof.youtubeparser.Parser;
import com.prof.youtubeparser.models.videos.Video;

import java.util.ArrayList;
import java.util.HashMap;

public class YoutubeChannelAdapter extends RecyclerView.Adapter<YoutubeChannelAdapter.ViewHolder> {

    private static final String TAG = YoutubeChannelAdapter.class.getSimpleName();
    private HashMap<YoutubeData, ArrayList<Video>> videoList;
    private Context mContext;
    /**
     * Shared by every row; true while a page request is outstanding, so one row's request also
     * blocks paging in all other rows.
     */
    private boolean loading;
    private YoutubeListener youtubeListener;

    public YoutubeChannelAdapter(HashMap<YoutubeData, ArrayList<Video>> videoList, Context mContext, YoutubeListener youtubeListener) {
        this.videoList = videoList;
        this.mContext = mContext;
        this.youtubeListener = youtubeListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_horizental_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The key set is copied to an array on every bind and indexed by position, so position N
        // is the Nth key in the map's iteration order.
        final YoutubeData youtubeData = (YoutubeData) videoList.keySet().toArray()[position];
        final ArrayList<Video> videoArrayList = videoList.get(youtubeData);
        final String channelId = youtubeData.getChannelId();

        // Two fixed channel ids pick a fixed header text; any other id, or a null id, leaves the
        // header text as it is.
        if (channelId != null) {
            if (channelId.equalsIgnoreCase("UC6QdC5UpJBBnTuvhyhXHo-g")) {
                holder.txtHeader.setText("Thank You CM Sir");
            } else if (channelId.equalsIgnoreCase("UCclLEo-UkUpWGHy6VAdYblQ")) {
                holder.txtHeader.setText("CBN Army");
            }
        }

        // A one-span horizontal GridLayoutManager is held as a LinearLayoutManager, which
        // GridLayoutManager extends, and that gives findLastVisibleItemPosition for the scroll
        // check below.
        final LinearLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false);
        holder.rvHor.setLayoutManager(linearLayoutManager);
        // A new VideoAdapter is built on each bind over the same ArrayList held in the map, so
        // videos appended by paging are still there when the row is bound again.
        final VideoAdapter vAdapter = new VideoAdapter(videoArrayList, R.layout.youtybe_row, mContext);
        holder.rvHor.setAdapter(vAdapter);
        // Each bind starts the nested list at its first video, whatever offset the recycled
        // RecyclerView had.
        holder.rvHor.getLayoutManager().scrollToPosition(0);

        holder.txtHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(youtubeListener != null) {
                    youtubeListener.clickOnHeader(channelId, youtubeData.getNextPageToken(), videoArrayList);
                }
            }
        });

        // Each bind replaces any listener added by an earlier bind of this recycled RecyclerView.
        holder.rvHor.clearOnScrollListeners();
        holder.rvHor.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // A request starts once the last visible item is within five of the end: with 10
                // videos loaded, index 5 becoming visible gives 10 <= 10.
                if (!loading && (totalItemCount <= (lastVisibleItem + 5))) {
                    loading = true;
                    final Parser parser = new Parser();
                    if (youtubeData.getNextPageToken() != null) {
                        // Requests 10 more videos for this channel using the page token kept on
                        // its YoutubeData, so a rebound row goes on from the page it reached.
                        parser.execute(parser.generateMoreDataRequest(channelId, 10, 1, "YOUR_YOUTUBE_API_KEY", youtubeData.getNextPageToken()));
                        parser.onFinish(new Parser.OnTaskCompleted() {
                            @Override
                            public void onTaskCompleted(ArrayList<Video> vids, String nextPageToken) {
                                youtubeData.setNextPageToken(nextPageToken);
                                // A null entry is added and then removed, each with its own
                                // notification, before the new videos arrive; together these four
                                // lines leave the list's contents unchanged.
                                videoArrayList.add(null);
                                vAdapter.notifyItemInserted(videoArrayList.size() - 1);
                                videoArrayList.remove(videoArrayList.size() - 1);
                                vAdapter.notifyItemRemoved(videoArrayList.size());
                                // Each video is appended and announced on its own, so VideoAdapter
                                // receives one insertion at the end per video.
                                for (Video v : vids) {
                                    videoArrayList.add(v);
                                    vAdapter.notifyItemInserted(videoArrayList.size() - 1);
                                }
                                // Clearing the flag on both success and error lets the next scroll
                                // try again; when there is no token the flag is cleared as well.
                                setLoaded();
                            }

                            @Override
                            public void onError() {
                                setLoaded();
                                Toast.makeText(mContext, "Error while loading data. Please retry", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        setLoaded();
                        Toast.makeText(mContext, "Unable to load data. Please retry", Toast.LENGTH_SHORT).show();
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    @Override
    public int getItemCount() {
        return (videoList == null ? 0 : videoList.size());
    }

    /**
     * Clears the shared flag so the next scroll near the end of any row can start a request.
     */
    public void setLoaded() {
        loading = false;
    }

    /**
     * Holds one channel row's header and nested list, looked up once when the row layout is
     * inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtHeader;
        private RecyclerView rvHor;

        public ViewHolder(View view) {
            super(view);
            txtHeader = view.findViewById(R.id.txt_header);
            rvHor = view.findViewById(R.id.rv_horizental_item);
        }
    }
}
