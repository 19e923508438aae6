/*
 * Shows a list of Channel records as rows with the channel name, subscriber count and video count,
 * and passes a tapped row's channel id to a YoutubeItem callback. RecyclerView calls
 * onCreateViewHolder to inflate a row, then onBindViewHolder to fill it from the list entry at
 * that position, while getItemCount bounds the positions. A nested AsyncTask fetches a channel
 * page over HTTP on a background thread for a given channel id.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.fragments.youtubevideos.data.Channel;
import com.pelviza.volunteer.listeners.YoutubeItem;
import com.pelviza.volunteer.network.HttpHelper;

import java.util.List;

public class AllYoutubeChannelAdapter extends RecyclerView.Adapter<AllYoutubeChannelAdapter.ViewHolder> {


    private List<Channel> channelInfoArrayList;
    private Context mContext;
    YoutubeItem youtubeItem;

    public AllYoutubeChannelAdapter(List<Channel> channelInfoArrayList, Context mContext,YoutubeItem youtubeItem) {
        this.channelInfoArrayList = channelInfoArrayList;
        this.mContext = mContext;
        this.youtubeItem=youtubeItem;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.youtube_channel_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // channelInfo is final so the click listener created below captures this row's own
        // Channel; because views are recycled, each bind replaces the listener with one for the
        // current item.
        final Channel channelInfo = channelInfoArrayList.get(position);
        holder.mTxtChannelName.setText(channelInfo.getChannelName());
        // The string concatenation hands setText a CharSequence rather than a number, which for an
        // int would be read as a string resource id.
        holder.mTxtSubCount.setText(channelInfo.getSubscriberCount() + "");
        holder.mTxtVideosCount.setText(channelInfo.getVideoCount() + "");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null YoutubeItem, taps on the row do nothing.
                if (youtubeItem!=null){
                    youtubeItem.clickOnYoutubeItem(channelInfo.getChannelId());
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list is shown as zero rows, so onBindViewHolder is never asked for a position in
        // that case.
        return channelInfoArrayList == null ? 0 : channelInfoArrayList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTxtChannelName, mTxtSubCount, mTxtVideosCount;


        /**
         * The three text views are looked up once per inflated row, so binding does not repeat
         * findViewById.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTxtChannelName = itemView.findViewById(R.id.txt_channel_name);
            mTxtSubCount = itemView.findViewById(R.id.txt_channel_sub);
            mTxtVideosCount = itemView.findViewById(R.id.txt_channel_videos);

        }
    }

    /**
     * doInBackground runs off the UI thread, takes the channel id as its first argument, builds
     * the channel page address with a subscription confirmation query, and returns the response
     * text.
     */
    public class SubYoutubeChannel extends AsyncTask<String, Void, String>{

        @Override
        protected String doInBackground(String... strings) {

            // strings[0] must be present; calling execute with no arguments throws
            // ArrayIndexOutOfBoundsException here.
            String http = new HttpHelper().getHttpResponse("https://www.youtube.com/channel/"+strings[0]+"?sub_confirmation=1");
            return http;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }
}
