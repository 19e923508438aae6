/*
 * Shows one row per user with that user's point counts: likes, tweets, other and total. Tapping a
 * row hands the user's phone number to a CallListener. Rows are filled in onBindViewHolder, and
 * the holder's bind attaches the click handler for the entry at that position.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.userratings.UserPerformance;
import com.pelviza.volunteer.listeners.CallListener;

import java.util.List;

public class CBNArmyRatingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private List<UserPerformance> performanceList;
    /**
     * Gets the phone number of a tapped row. If it is null, taps do nothing.
     */
    private CallListener callListener;

    private static final String TAG = "TaskAdapter";

    public CBNArmyRatingAdapter(Context mContext, List<UserPerformance> performanceList, CallListener callListener) {
        this.mContext = mContext;
        this.performanceList = performanceList;
        this.callListener = callListener;
    }


    /**
     * All rows share one layout, so the cast to ItemViewHolder in onBindViewHolder always holds.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cbn_army_rating_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final UserPerformance userPerformance = performanceList.get(position);
        if (userPerformance != null) {
            itemHolder.txtPersonName.setText(userPerformance.getName());
            // Joining with "" turns each value into text. A bare int passed to setText would be
            // read as a string resource id instead of being shown as a number.
            itemHolder.txtPersonLikes.setText(userPerformance.getLikes() + "");

            // The tweet count goes into the comments field and the "other" count into the shares
            // field. The view names differ from what they display.
            itemHolder.txtPersonComments.setText("" + userPerformance.getTweet());
            itemHolder.txtPersonShares.setText(""+userPerformance.getOther());
            itemHolder.txtPersonTotal.setText(""+userPerformance.getTotalPoints());
            itemHolder.bind(userPerformance, callListener);
        }
    }



    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (performanceList != null) {
            return performanceList.size();
        } else {
            return 0;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txtPersonName, txtPersonLikes, txtPersonComments, txtPersonShares, txtPersonTotal;
        View mView;

        public ItemViewHolder(View view) {
            super(view);
            txtPersonName = (TextView) view.findViewById(R.id.txt_best_performer_name);
            txtPersonLikes = (TextView) view.findViewById(R.id.txt_best_performer_likes);
            txtPersonComments = (TextView) view.findViewById(R.id.txt_best_performer_commemts);
            txtPersonShares = (TextView) view.findViewById(R.id.txt_best_performer_share);
            txtPersonTotal = (TextView) view.findViewById(R.id.txt_best_performer_total);
        }


        /**
         * Runs on every bind, replacing the previous row's listener, so a recycled holder reports
         * the current user's number.
         */
        public void bind(final UserPerformance userPerformance, final CallListener callListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callListener != null) {
                        callListener.callListener(userPerformance.getPhoneNUmber());
                    }
                }
            });
        }
    }
}
