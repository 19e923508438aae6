/*
 * Shows task teams in rows of R.layout.cbn_army_team_item, each with the team name and its
 * completed and pending counts. Tapping a row passes that row's TaskTeamData to the
 * TaskTeamListener, if one was given. The list is kept by reference and read by position on each
 * bind.
 */
package com.pelviza.volunteer.fragments.taskcomdetails.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.fragments.taskcomdetails.data.TaskTeamData;
import com.pelviza.volunteer.fragments.taskcomdetails.listeners.TaskTeamListener;

import java.util.List;

public class TaskTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<TaskTeamData> teamDataList;
    private TaskTeamListener mTeamClickListeners;
    private static final String TAG = "TaskTeamAdapter";

    public TaskTeamAdapter(Context mContext, List<TaskTeamData> teamDataList,
                           TaskTeamListener teamClickListener) {
        this.mContext = mContext;
        this.teamDataList = teamDataList;
        mTeamClickListeners = teamClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cbn_army_team_item, parent, false);
        return new TaskTeamAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rv, int i) {
        TaskTeamAdapter.ItemViewHolder holder = (TaskTeamAdapter.ItemViewHolder) rv;
        TaskTeamData teamData = teamDataList.get(i);
        // A null entry leaves the row's text as its last use left it, but still gets a click
        // listener that hands null on.
        if(teamData != null) {
            // The colour is set on every bind because recycled rows keep whatever was set before.
            holder.txtName.setTextColor(mContext.getResources().getColor(R.color.blue_color));
            holder.txtName.setText(teamData.getName());
            // The counts are concatenated with an empty string because setText with a bare int
            // would be taken as a string resource id.
            holder.txtCompelted.setText(teamData.getCompleted()+"");
            holder.txtPendingNum.setText(teamData.getPending()+"");
        }
        holder.bind(teamData, mTeamClickListeners);
    }

    @Override
    public int getItemCount() {
        return teamDataList == null ? 0 : teamDataList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtCompelted, txtPendingNum;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_team_name);
            txtCompelted = itemView.findViewById(R.id.txt_team_approved);
            txtPendingNum = itemView.findViewById(R.id.txt_team_pending);
        }

        public void bind(final TaskTeamData teamData, final TaskTeamListener teamClickListeners) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes the click do nothing rather than fail.
                    if (teamClickListeners != null)
                        teamClickListeners.clickOnTaskTeam(teamData);
                }
            });
        }
    }
}
