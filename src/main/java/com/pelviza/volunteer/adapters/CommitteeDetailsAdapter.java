/*
 * Lists committee members with their name, role and phone number, and wires two separate taps. A
 * tap on the number text sends that number to a CallListener. A tap anywhere else on the row sends
 * the same number to a ClickRVItem. Both handlers are set in onBindViewHolder and capture the
 * number for that position, so recycled rows report the member they currently show.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.committeedetails.CommitteNumber;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.listeners.ClickRVItem;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.List;

public class CommitteeDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private List<CommitteNumber> committeeDetailsList;
    /**
     * Gets the number when the number text itself is tapped. If it is null, that tap does nothing.
     */
    private CallListener mCallListener;
    /**
     * Gets the number when the rest of the row is tapped. If it is null, that tap does nothing.
     */
    private ClickRVItem clickRVItem;

    private static final String TAG = "TaskAdapter";

    public CommitteeDetailsAdapter(Context mContext, List<CommitteNumber> committeeDetailsList, CallListener mCallListener,
                                   ClickRVItem clickRVItem) {
        this.mContext = mContext;
        this.committeeDetailsList = committeeDetailsList;
        this.mCallListener = mCallListener;
        this.clickRVItem = clickRVItem;
    }


    /**
     * All rows share one layout, so the cast in onBindViewHolder always holds.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.committee_details_item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final CommitteNumber committeNumbers = committeeDetailsList.get(position);
        if (committeNumbers != null) {
            itemHolder.txtCommitteeUserName.setText(committeNumbers.getName());
            // The role arrives as text and is parsed to an int before VolunteerUtils.getRole maps
            // it to a label. A role that is null or not numeric makes parseInt throw
            // NumberFormatException while binding.
            itemHolder.txtCommitteeUserRole.setText(VolunteerUtils.getRole(Integer.parseInt(committeNumbers.getRole())));
            final String committeeNumber = committeNumbers.getPhoneNumber();
            itemHolder.txtNumber.setText(committeeNumber);
            // The number view has its own click listener, so a tap on it is handled there and does
            // not reach the row listener set in bind.
            itemHolder.txtNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCallListener != null) {
                        mCallListener.callListener(committeeNumber);
                    }
                }
            });

            itemHolder.bind(committeeNumber, clickRVItem);
        }
    }



    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (committeeDetailsList != null) {
            return committeeDetailsList.size();
        } else {
            return 0;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txtCommitteeUserName, txtCommitteeUserRole, txtNumber;

        public ItemViewHolder(View view) {
            super(view);
            txtCommitteeUserName = (TextView) view.findViewById(R.id.txt_committee_user_name);
            txtCommitteeUserRole = (TextView) view.findViewById(R.id.txt_committee_user_role);
            txtNumber = (TextView) view.findViewById(R.id.text_committee_number);
        }

        /**
         * Called again on each bind, so the row listener always carries the number for the current
         * position.
         */
        public void bind(final String committeNumbers, final ClickRVItem clickRVItem) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickRVItem != null) {
                        clickRVItem.clickOnRVItem(committeNumbers);
                    }
                }
            });
        }
    }
}
