/*
 * Lists TSTeamData entries in a RecyclerView as a name and a count, and reports row taps to
 * TSTeamClickListeners. The type given at construction does not affect the layout. It is passed
 * back with every tap, so one listener can serve several lists and tell them apart.
 */
package com.pelviza.volunteer.tsreg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.tsreg.data.TSTeamData;
import com.pelviza.volunteer.tsreg.listeners.TSTeamClickListeners;

import java.util.List;

public class TSTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "TaskAdapter";

    private Context mContext;
    private List<TSTeamData> mTsTeamDataList;
    private TSTeamClickListeners mTsTeamClickListeners;
    /**
     * Fixed for the adapter's lifetime; its only use is being passed to clickOnItem.
     */
    private int type;

    public TSTeamAdapter(Context mContext, List<TSTeamData> mTsTeamDataList, TSTeamClickListeners mTsTeamClickListeners, int type) {
        this.mContext = mContext;
        this.mTsTeamDataList = mTsTeamDataList;
        this.mTsTeamClickListeners = mTsTeamClickListeners;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ts_team_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        TSTeamData mTSTeamData = mTsTeamDataList.get(position);
        if (mTSTeamData != null) {
            // The colour is set on each bind, so the same blue applies whatever the recycled
            // holder showed before.
            itemHolder.txtName.setTextColor(mContext.getResources().getColor(R.color.blue_color));
            itemHolder.txtName.setText(mTSTeamData.getName());
            itemHolder.txtApprovedNum.setText(mTSTeamData.getCount());
        }
        // bind runs even for a null entry; a tap on that row then reports null to the listener
        // together with the type.
        itemHolder.bind(mTSTeamData, mTsTeamClickListeners, type);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (mTsTeamDataList != null) {
            return mTsTeamDataList.size();
        } else {
            return 0;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txtName, txtApprovedNum;
        public ItemViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txt_ts_team_name);
            txtApprovedNum = view.findViewById(R.id.txt_count);
        }

        public void bind(final TSTeamData teamData, final TSTeamClickListeners teamClickListeners, final int type) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (teamClickListeners != null) {
                        teamClickListeners.clickOnItem(teamData, type);
                    }
                }
            });
        }
    }

}
