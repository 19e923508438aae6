/*
 * Renders a post's comments as RecyclerView rows, each with the comment text and its creation time
 * turned into a readable local date. onCreateViewHolder inflates the row and ItemViewHolder caches
 * its views. onBindViewHolder reads the comment at the row's position and fills those views,
 * skipping any field it cannot read.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.CommentsData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FeedCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CommentsData> mListCommentsData;

    public FeedCommentsAdapter(Context context, List<CommentsData> commentsData) {

        this.mContext = context;
        this.mListCommentsData = commentsData;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.feed_comments_item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Nothing is bound when the list or the entry is null, so the row keeps the text from its
        // earlier binding.
        if (mListCommentsData != null) {

            ItemViewHolder mHolder = (ItemViewHolder) holder;

            CommentsData commentsData = mListCommentsData.get(position);

            if (commentsData != null) {

                // A null message keeps the previous text rather than clearing it.
                if (commentsData.getMessage() != null) {
                    mHolder.txtComment.setText(commentsData.getMessage());
                }
                try {

                    // The timestamp may arrive null or in another shape; either way parse throws,
                    // and the catch below handles it.
                    String commentsDate = commentsData.getCreatedTime();
                    // The pattern uses HH, a 0..23 hour field, for a 24-hour timestamp, and Z
                    // expects an offset like +0000.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date date = simpleDateFormat.parse(commentsDate);
                    // HH keeps a 24-hour clock in the output with no AM/PM marker, and d is
                    // unpadded, so the first of a month prints as 1, not 01.
                    SimpleDateFormat desiredFormat = new SimpleDateFormat("EEE, MMM d, yyyy HH:mm", Locale.ENGLISH);
                    // The input is read as UTC and shown in the device zone, e.g.
                    // 2018-05-01T10:00:00+0000 is shown as Tue, May 1, 2018 15:30 in a UTC+5:30
                    // zone.
                    desiredFormat.setTimeZone(TimeZone.getDefault());
                    String redableDate = desiredFormat.format(date);
                    mHolder.txtCommentDateTime.setText(redableDate);

                } catch (Exception ex) {
                    // On any failure the date text view keeps what the previous binding of this
                    // row set.
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reports the size of the list given to the constructor; HomeFeedAdapter builds this
        // adapter only with a non-null comment list.
        return mListCommentsData.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imgCommentsProfile;
        TextView txtComment, txtCommentDateTime;

        public ItemViewHolder(View itemView) {
            super(itemView);

            txtComment = (TextView) itemView.findViewById(R.id.txt_comments);
            txtCommentDateTime = (TextView) itemView.findViewById(R.id.txt_comments_date_time);
            imgCommentsProfile = (ImageView) itemView.findViewById(R.id.img_comments_profile_pic);

        }
    }


}
