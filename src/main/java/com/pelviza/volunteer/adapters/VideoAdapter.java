package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.prof.youtubeparser.models.videos.Video;

import java.util.ArrayList;

/**
 * One row per video of a channel (title and date), in the given row layout. The list is the
 * caller's own, so rows it appends show after a notify call.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private ArrayList<Video> videos;
    private int rowLayout;
    private Context mContext;

    public VideoAdapter(ArrayList<Video> videos, int rowLayout, Context context) {
        this.videos = videos;
        this.rowLayout = rowLayout;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(rowLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Video video = videos.get(position);
        holder.txtTitle.setText(video.getTitle());
        holder.txtDate.setText(video.getDate());
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    public void clearData() {
        if (videos != null) {
            videos.clear();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtDate;

        public ViewHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txt_video_title);
            txtDate = view.findViewById(R.id.txt_video_date);
        }
    }
}
