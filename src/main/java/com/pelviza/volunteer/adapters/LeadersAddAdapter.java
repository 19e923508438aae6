/*
 * Lists leaders in a RecyclerView with one text view per row, showing the name and designation
 * joined as "name, designation". onCreateViewHolder inflates the row and ItemViewHolder caches
 * that view. onBindViewHolder then formats the entry at the row's position.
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

public class LeadersAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Leaders> leadersList;

    public LeadersAddAdapter(Context context, List<Leaders> list) {

        this.mContext = context;
        this.leadersList = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.leaders_add_item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ItemViewHolder mHolder = (ItemViewHolder) holder;
        Leaders leaders = leadersList.get(position);
        if (leaders != null) {
            // String concatenation turns a null part into the text null, so a leader with no
            // designation shows as "Name, null".
            mHolder.txtLeaderName.setText(leaders.getLeaderName() + ", " + leaders.getDesignation());
        }

    }

    @Override
    public int getItemCount() {

        // A null list yields zero rows, so onBindViewHolder never reads from it.
        if (leadersList != null) {
            return leadersList.size();
        } else {

            return 0;

        }


    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txtLeaderName;

        public ItemViewHolder(View itemView) {

            super(itemView);

            // The lookup runs once per inflated row, and each bind reuses it.
            txtLeaderName = (TextView) itemView.findViewById(R.id.txt_add_leader_name);

        }

    }
}
