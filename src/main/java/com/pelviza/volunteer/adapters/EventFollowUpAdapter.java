/*
 * Lists follow-up contacts by name and number, each with a call icon that passes the number to a
 * CallListener. Rows are read from the supplied list by position, and a null list counts as empty.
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
import com.pelviza.volunteer.data.feedsdata.followup.Follow;
import com.pelviza.volunteer.listeners.CallListener;

import java.util.List;

public class EventFollowUpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The list is held by reference, so changes the caller makes appear only after the adapter is
     * told to refresh.
     */
    private List<Follow> followersContactList;
    private CallListener mCallListener;

    public EventFollowUpAdapter(Context context, List<Follow> followerList, CallListener callListener) {
        mContext = context;
        followersContactList = followerList;
        mCallListener = callListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_follower_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final Follow followersContact = followersContactList.get(position);
        // A null entry skips the text updates, so the row keeps whatever text its view last
        // showed.
        if (followersContact != null) {
            itemHolder.txtFollowName.setText(followersContact.getFollowupUserName());
            itemHolder.txtPhoneNumber.setText(followersContact.getFollowupUserNo());
        }
        // The handler is replaced on every bind so that it points at this position's entry, not
        // the entry a recycled view held before.
        itemHolder.btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The call is only made with a listener, a non-null entry and a non-null number.
                if (mCallListener != null && followersContact != null
                        && followersContact.getFollowupUserNo() != null) {
                    mCallListener.callListener(followersContact.getFollowupUserNo());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (followersContactList != null) {
            return followersContactList.size();
        }
        return 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtFollowName;
        TextView txtPhoneNumber;
        ImageView btnCall;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txtFollowName = itemView.findViewById(R.id.txt_event_follow_name);
            txtPhoneNumber = itemView.findViewById(R.id.event_follow_number);
            btnCall = itemView.findViewById(R.id.btn_call);
        }
    }
}
