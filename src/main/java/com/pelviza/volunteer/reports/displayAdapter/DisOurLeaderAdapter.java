/*
 * Lists OurLeaders records in a RecyclerView, each row showing a name, a reason and a phone number
 * behind fixed Telugu label prefixes. onCreateViewHolder inflates the row layout, and the
 * ViewHolder looks up its three TextViews once. onBindViewHolder then reads the record at the
 * requested position from the constructor's list and writes the labelled text into that holder.
 * Because the list is held by reference, changes to it appear only after the adapter is notified.
 */
package com.pelviza.volunteer.reports.displayAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.reports.data.OurLeaders;

import java.util.List;

public class DisOurLeaderAdapter extends RecyclerView.Adapter<DisOurLeaderAdapter.ViewHolder> {

    /**
     * The three ids must exist in the inflated row layout; otherwise findViewById returns null and
     * the setText calls in onBindViewHolder fail.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mEdtLeaderName;

        public TextView mEdtReason;
        public TextView mEdtPhoneNumber;

        public ViewHolder(View v) {
            super(v);

            mEdtLeaderName = (TextView) v.findViewById(R.id.edt_leader_name);
            mEdtReason = (TextView) v.findViewById(R.id.edt_reason);
            mEdtPhoneNumber = (TextView) v.findViewById(R.id.edt_phone);
        }
    }

    private List<OurLeaders> ourLeadersList;
    private Context mContext;

    public DisOurLeaderAdapter(Context context, List<OurLeaders> detailsList) {

        this.mContext = context;
        ourLeadersList = detailsList;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DisOurLeaderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dis_leader_not_meet_adapter, parent, false);

        DisOurLeaderAdapter.ViewHolder vh = new DisOurLeaderAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(DisOurLeaderAdapter.ViewHolder viewHolder, final int position) {

        final OurLeaders details = ourLeadersList.get(position);


        // Each field defaults to the empty string, so a null getter result shows the label with
        // nothing after it rather than the word "null" produced by string concatenation. Unlike
        // the scheme adapter, a reason that holds the text "null" is shown as it is.
        String leaderNameText = "";
        String mReasonText = "";
        String phoneNumber = "";
        if (details.getName() != null) {
            leaderNameText = details.getName();
        }
        if(details.getPhoneNumber()!=null){
            phoneNumber = details.getPhoneNumber();
        }
        if(details.getReason()!=null){
            mReasonText = details.getReason();
        }
        // All three views are set on every bind, so a recycled row never keeps the previous
        // leader's text.
        viewHolder.mEdtLeaderName.setText("నాయకుడి పేరు : "+leaderNameText);
        viewHolder.mEdtReason.setText("కారణం : "+mReasonText);
        viewHolder.mEdtPhoneNumber.setText("ఫోన్ నెంబర్ : "+phoneNumber);
    }

    @Override
    public int getItemCount() {

        // A null list yields zero rows.
        return ourLeadersList == null ? 0 : ourLeadersList.size();
    }
}
