/*
 * Shows AllTeamPojo rows with a name and approved and pending counts in
 * R.layout.cbn_army_team_item. The name comes from the district in district mode and from the
 * constituency otherwise. A null count is shown as "0".
 */
package com.pelviza.volunteer.fragments.teamperformers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;

import java.util.List;

public class TeamAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<AllTeamPojo> teamList;
    private static final String TAG = "TeamAllAdapter";
    /**
     * Chosen once at construction; FragTeamPerf passes true only for its merged district list.
     */
    private boolean isDistrict ;

    public TeamAllAdapter(Context mContext, List<AllTeamPojo> teamList , boolean isDistrict ) {
        this.mContext = mContext;
        this.teamList = teamList;
        this.isDistrict = isDistrict ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cbn_army_team_item, parent, false);
        return new TeamAllAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rv, int i) {
        TeamAllAdapter.ItemViewHolder holder = (TeamAllAdapter.ItemViewHolder) rv;
        AllTeamPojo team = teamList.get(i);
        // A null entry leaves the recycled row's earlier text in place.
        if(team != null) {
            holder.txtName.setTextColor(mContext.getResources().getColor(R.color.blue_color));
            if(isDistrict){
                holder.txtName.setText(team.getDistrict());
            }else {
                holder.txtName.setText(team.getConstituency());
            }

            // Counts are shown as the text received, so a non-numeric value appears as it is,
            // while null becomes "0".
            if(team.getApproved() != null){
                holder.txtApprovedNum.setText(""+team.getApproved());
            }else {
                holder.txtApprovedNum.setText("0");
            }
            if(team.getPending() != null){
                holder.txtPendingNum.setText("" + team.getPending());
            }else{
                holder.txtPendingNum.setText("0");
            }
        }
    }

    @Override
    public int getItemCount() {
        return teamList == null ? 0 : teamList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtName,txtApprovedNum, txtPendingNum;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_team_name);
            txtApprovedNum = itemView.findViewById(R.id.txt_team_approved);
            txtPendingNum = itemView.findViewById(R.id.txt_team_pending);
        }
    }
}
