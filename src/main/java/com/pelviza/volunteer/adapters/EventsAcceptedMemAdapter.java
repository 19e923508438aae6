/*
 * Lists the members who accepted an event by name and number, each with a call icon that passes
 * the member's number to a CallListener. It reuses the follow-up list's row layout and view ids. A
 * null list counts as empty, and a null entry leaves the row's texts as they were.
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
import com.pelviza.volunteer.data.feedsdata.infodata.Info;
import com.pelviza.volunteer.listeners.CallListener;

import java.util.List;

public class EventsAcceptedMemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<Info> memberList;
    private CallListener mCallListener;

    public EventsAcceptedMemAdapter(Context context, List<Info> members, CallListener callListener) {
        mContext = context;
        memberList = members;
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
        final Info member = memberList.get(position);
        if (member != null) {
            itemHolder.txtFollowName.setText(member.getName());
            itemHolder.txtPhoneNumber.setText(member.getPhoneNumber());
        }
        // The handler is set again on every bind, so a recycled row calls the number of the member
        // it now shows.
        itemHolder.btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the follow-up list, this does not check the number itself. A member with
                // a null number is still passed to the listener.
                if (mCallListener != null && member != null) {
                    mCallListener.callListener(member.getPhoneNumber());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (memberList != null) {
            return memberList.size();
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
