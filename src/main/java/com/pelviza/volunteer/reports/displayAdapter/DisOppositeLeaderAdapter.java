package com.pelviza.volunteer.reports.displayAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.reports.data.OppositeLeaders;

import java.util.List;

/**
 * Shows opposing leaders with a reason for each one.
 */
public class DisOppositeLeaderAdapter extends RecyclerView.Adapter<DisOppositeLeaderAdapter.ViewHolder> {
    private static final String TAG = DisOppositeLeaderAdapter.class.getSimpleName();

    private List<OppositeLeaders> oppositeLeadersList;
    private Context mContext;

    public DisOppositeLeaderAdapter(Context mContext, List<OppositeLeaders> oppositeLeaders) {
        this.mContext = mContext;
        this.oppositeLeadersList = oppositeLeaders;
    }

    @Override
    public DisOppositeLeaderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                  int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dis_leader_met_adapter, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        OppositeLeaders oppositeLeader = oppositeLeadersList.get(position);

        // Null fields are shown as blank after their Telugu labels.
        String name = oppositeLeader.getName() != null ? oppositeLeader.getName() : "";
        String phoneNumber = oppositeLeader.getPhoneNumber() != null ? oppositeLeader.getPhoneNumber() : "";
        String reason = oppositeLeader.getReason() != null ? oppositeLeader.getReason() : "";

        holder.mEdtLeaderName.setText("నాయకుడి పేరు : " + name);
        holder.mEdtPhoneNumber.setText("ఫోన్ నెంబర్ : " + phoneNumber);
        holder.mEdtReason.setText("కారణం : " + reason);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is drawn until data is set.
        return oppositeLeadersList == null ? 0 : oppositeLeadersList.size();
    }

    // Provide a reference to the views for each data item
// Complex data items may need more than one view per item, and
// you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mEdtLeaderName;
        public TextView mEdtPhoneNumber;
        public TextView mEdtReason;

        public ViewHolder(View v) {
            super(v);
            mEdtLeaderName = (TextView) v.findViewById(R.id.edt_leader_name);
            mEdtPhoneNumber = (TextView) v.findViewById(R.id.edt_phone);
            mEdtReason = (TextView) v.findViewById(R.id.edt_reason);
        }
    }
}
