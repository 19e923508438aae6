/*
 * Shows follow-up contacts, each with a name, a phone number and a call button. onBindViewHolder
 * fills the two text views from a Follow item and wires the button so that a tap hands the
 * contact's number to the CallListener given by the host. The adapter itself places no call.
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

public class TaskUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<Follow> followersContactList;
    private CallListener mCallListener;

    public TaskUserAdapter(Context mContext, List<Follow> followersContactList, CallListener mCallListener) {
        this.mContext = mContext;
        this.followersContactList = followersContactList;
        this.mCallListener = mCallListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_follower_item, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(mView);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // The click handler checks mCallListener and the contact itself, so a null element
        // binds an empty row and its call button does nothing.
        final  Follow followersContact = followersContactList.get(position);
        // Neither text view is cleared when the element is null, so the recycled row keeps the
        // previous contact's name and number.
        if (followersContact != null){
            itemViewHolder.txtFollowName.setText(followersContact.getFollowupUserName());
            itemViewHolder.txtPhoneNumber.setText(followersContact.getFollowupUserNo());

        }
        // Replaced on each bind so the button always acts on the contact this row now shows.
        itemViewHolder.btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three checks must pass, so a contact shown with a null number has a button
                // that does nothing.
                if (mCallListener != null && followersContact != null && followersContact.getFollowupUserNo() != null){
                    mCallListener.callListener(followersContact.getFollowupUserNo());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (followersContactList != null) {
            return followersContactList.size();
        } else {
            return 0;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtFollowName, txtPhoneNumber;
        /**
         * An ImageView that serves as the call button.
         */
        ImageView btnCall;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txtFollowName = (TextView) itemView.findViewById(R.id.txt_event_follow_name);
            txtPhoneNumber = (TextView) itemView.findViewById(R.id.event_follow_number);
            btnCall = (ImageView) itemView.findViewById(R.id.btn_call);

        }
    }
}
