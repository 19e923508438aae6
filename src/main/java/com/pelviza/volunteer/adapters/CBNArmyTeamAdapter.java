/*
 * Lists teams with their names and their counts of approved and pending members. Tapping a row
 * passes the team, plus the integer type given to the constructor, to a TeamClickListeners. The
 * type is fixed for the whole adapter, so the listener can tell which list the tap came from.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.cbnarmyteam.CBNArmyTeamData;
import com.pelviza.volunteer.listeners.TeamClickListeners;

import java.util.List;

public class CBNArmyTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private List<CBNArmyTeamData> teamList;
    private TeamClickListeners mTeamClickListeners;

    /**
     * Fixed when the adapter is built and passed unchanged with every click. It plays no part in
     * layout or binding.
     */
    private int type;

    private static final String TAG = "TaskAdapter";

    public CBNArmyTeamAdapter(Context mContext, List<CBNArmyTeamData> teamList,
                              TeamClickListeners mTeamClickListeners,int type) {
        this.mContext = mContext;
        this.teamList = teamList;
        this.mTeamClickListeners = mTeamClickListeners;
        this.type = type;
    }


    /**
     * One layout serves all rows, so the cast in onBindViewHolder always succeeds.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cbn_army_team_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final CBNArmyTeamData team = teamList.get(position);
        if (team != null) {
            // The name color is set on every bind rather than in the layout, so every row's name
            // shows in blue.
            itemHolder.txtName.setTextColor(mContext.getResources().getColor(R.color.blue_color));
            itemHolder.txtName.setText(team.getName());
            // The approved and pending counts arrive as text. A null count shows as "0", so a team
            // with no data reads as zero rather than blank.
            if (team.getApproved() != null) {
                itemHolder.txtApprovedNum.setText(team.getApproved());
            } else {
                itemHolder.txtApprovedNum.setText("0");
            }

            if (team.getPending() != null) {
                itemHolder.txtPendingNum.setText(team.getPending());
            } else {
                itemHolder.txtPendingNum.setText("0");
            }
        }
        // Bound even when team is null, so the listener may receive a null team on click.
        itemHolder.bind(team, mTeamClickListeners, type);
    }



    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (teamList != null) {
            return teamList.size();
        } else {
            return 0;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txtName, txtApprovedNum, txtPendingNum;

        public ItemViewHolder(View view) {
            super(view);
            txtName = (TextView) view.findViewById(R.id.txt_team_name);
            txtApprovedNum = (TextView) view.findViewById(R.id.txt_team_approved);
            txtPendingNum = (TextView) view.findViewById(R.id.txt_team_pending);
        }


        /**
         * Resets the row listener on each bind. Team and type are captured in the closure, so the
         * click reports the values from the latest bind.
         */
        public void bind(final CBNArmyTeamData team, final TeamClickListeners teamClickListeners, final int type) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (teamClickListeners != null) {
                        teamClickListeners.clickOnItem(team, type);
                    }
                }
            });
        }
    }
}
