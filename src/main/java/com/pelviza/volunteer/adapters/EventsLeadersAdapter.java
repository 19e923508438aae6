/*
 * Shows a list of leaders in a RecyclerView, one row per entry, with the name and the designation
 * in two separate text views. onCreateViewHolder inflates the row layout and ItemViewHolder caches
 * its views. onBindViewHolder then fills those views from the entry at the row's position.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.events.Leaders;

import java.util.List;

public class EventsLeadersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never called
     * against it.
     */
    private List<Leaders> leadersList;

    public EventsLeadersAdapter(Context context, List<Leaders> list) {

        this.mContext = context;
        this.leadersList = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.event_leaders_item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ItemViewHolder mHolder = (ItemViewHolder) holder;
        Leaders leaders = leadersList.get(position);
        // A null entry leaves the recycled row showing whatever its previous binding wrote.
        if (leaders != null) {
            mHolder.txtLeaderName.setText(leaders.getLeaderName());
            mHolder.txtDes.setText(leaders.getDesignation());
        }

    }

    @Override
    public int getItemCount() {

        if (leadersList != null) {
            return leadersList.size();
        } else {

            return 0;

        }


    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txtLeaderName, txtDes;

        public ItemViewHolder(View itemView) {

            super(itemView);

            // These lookups run once per inflated row, so each later bind reuses the references
            // instead of searching the view tree.
            txtLeaderName = (TextView) itemView.findViewById(R.id.txt_leader_name);
            txtDes = (TextView) itemView.findViewById(R.id.txt_leaders_des);
        }

    }
}
