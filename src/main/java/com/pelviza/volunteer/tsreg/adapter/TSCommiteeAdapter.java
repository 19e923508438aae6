/*
 * Lists UpdateTSUserRolePojo entries in a RecyclerView as rows showing a name and a phone number.
 * A tap on the number sends that number to CallListener. A tap elsewhere on the row sends the same
 * number to ClickRVItem; this listener is set up in the holder's bind. Every holder comes from the
 * single ts_committee_item layout and is cast back to ItemViewHolder when bound.
 */
package com.pelviza.volunteer.tsreg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.listeners.ClickRVItem;
import com.pelviza.volunteer.tsreg.data.UpdateTSUserRolePojo;

import java.util.List;

public class TSCommiteeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "TaskAdapter";

    private Context mContext;
    private List<UpdateTSUserRolePojo> committeeDetailsList;
    private CallListener mCallListener;
    private ClickRVItem clickRVItem;

    public TSCommiteeAdapter(Context mContext, List<UpdateTSUserRolePojo> committeeDetails, CallListener callListener, ClickRVItem clickRVItem) {
        this.mContext = mContext;
        this.committeeDetailsList = committeeDetails;
        this.mCallListener = callListener;
        this.clickRVItem = clickRVItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ts_committee_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates an ItemViewHolder for every view type.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final UpdateTSUserRolePojo volunteerUsers = committeeDetailsList.get(position);
        // A null entry skips all setting, so a recycled holder keeps the text and listeners of the
        // item it last showed.
        if (volunteerUsers != null) {
            itemHolder.txtCommitteeUserName.setText(volunteerUsers.getName());
            // Captured as final so both click handlers use the number from this bind, not from a
            // later one.
            final String phoneNumber = volunteerUsers.getPhoneNumber();
            itemHolder.txtNumber.setText(phoneNumber);

            itemHolder.txtNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallListener != null) {
                        mCallListener.callListener(phoneNumber);
                    }
                }
            });
            // The row click and the number click carry the same phone number. Because the number
            // view has its own click listener, taps on it go to that listener and not to the row
            // listener.
            itemHolder.bind(phoneNumber, clickRVItem);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (committeeDetailsList != null) {
            return committeeDetailsList.size();
        } else {
            return 0;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txtCommitteeUserName, txtNumber;
        public ItemViewHolder(View view) {
            super(view);
            txtCommitteeUserName = view.findViewById(R.id.txt_ts_com_name);
            txtNumber = view.findViewById(R.id.txt_ts_com_number);
        }

        public void bind(String number, ClickRVItem clickRVItem) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickRVItem != null) {
                        clickRVItem.clickOnRVItem(number);
                    }
                }
            });
        }
    }

}
