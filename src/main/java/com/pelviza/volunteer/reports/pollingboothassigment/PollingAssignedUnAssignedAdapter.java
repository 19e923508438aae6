/*
 * Binds PollingAssignedUnAssignedData rows to cbn_army_team_item views, showing each row's name
 * and its two counts. Each row's tap is forwarded to the PBLinsters callback given at
 * construction. The list is stored as passed, not copied.
 */
package com.pelviza.volunteer.reports.pollingboothassigment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;

import java.util.List;

public class PollingAssignedUnAssignedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final String TAG = "TaskAdapter";
    private PBLinsters mTeamClickListeners;
    private List<PollingAssignedUnAssignedData> assignedUnAssignedData;

    private Context mContext;

    public PollingAssignedUnAssignedAdapter(Context context,
                                            List<PollingAssignedUnAssignedData> mTeamDataList, PBLinsters teamClickListeners) {
        this.mContext = context;
        // Stored without copying; a null list is allowed and yields zero rows in getItemCount.
        this.assignedUnAssignedData = mTeamDataList;
        this.mTeamClickListeners = teamClickListeners;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cbn_army_team_item,viewGroup,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder  viewHolder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder)viewHolder;
        // Looks up the row by adapter position; the list must not shrink without a new notify
        // call.
        PollingAssignedUnAssignedData pendingList = assignedUnAssignedData.get(position);
        // For a null row no text is set, so a recycled holder keeps the previous row's values.
        if(pendingList!=null){

            itemHolder.txtName.setTextColor(mContext.getResources().getColor(R.color.blue_color));
            itemHolder.txtName.setText(pendingList.getName());
            // A null count is shown as "0", matching how the fragments' totals treat it.
            if(pendingList.getAssignedCount()!=null) {
                itemHolder.txtApprovedNum.setText(pendingList.getAssignedCount());
            }else{
                itemHolder.txtApprovedNum.setText("0");
            }
            if(pendingList.getUnAssignedCount()!=null) {
                itemHolder.txtPendingNum.setText(pendingList.getUnAssignedCount());
            }else{
                itemHolder.txtPendingNum.setText("0");
            }
        }

        // Runs even for a null row, whose tap then passes null to the callback.
        itemHolder.bind(pendingList,mTeamClickListeners);
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so an adapter built before data arrives shows nothing.
        if(assignedUnAssignedData!=null){
            return assignedUnAssignedData.size();
        }
        return 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtName,txtApprovedNum,txtPendingNum;


        public ItemViewHolder(View itemView) {
            super(itemView);

            txtName = (TextView)itemView.findViewById(R.id.txt_team_name);
            txtApprovedNum = (TextView) itemView.findViewById(R.id.txt_team_approved);
            txtPendingNum = (TextView) itemView.findViewById(R.id.txt_team_pending);
        }
        /**
         * Sets a new click listener on each bind, so a recycled view always reports the row it
         * currently shows.
         */
        public void bind(final PollingAssignedUnAssignedData pendingList, final PBLinsters teamClickListeners){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(teamClickListeners!=null) {
                        teamClickListeners.clickOnItem(pendingList);
                    }
                }
            });
        }
    }
}
