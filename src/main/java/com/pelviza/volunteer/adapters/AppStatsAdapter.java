/*
 * Lists StaticData entries as rows showing a title, a completed-over-total count and a formatted
 * creation time, and reports a tapped row's StaticData to a ClickTasksStatsLis. There is a single
 * row type, so onCreateViewHolder always inflates the same layout and onBindViewHolder can cast
 * straight to ItemViewHolder. The click listener is attached again on each bind through
 * ItemViewHolder.bind.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.appstatics.StaticData;
import com.pelviza.volunteer.listeners.ClickTasksStatsLis;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.List;

public class AppStatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final String TAG = "CBNVillUserAdapter";
    private Context mContext;
    private List<StaticData> staticDataList;
    private ClickTasksStatsLis clickTasksStatsLis;


    public AppStatsAdapter(Context mContext, List<StaticData> staticDataList, ClickTasksStatsLis clickTasksStatsLis) {
        this.mContext = mContext;
        this.staticDataList = staticDataList;
        this.clickTasksStatsLis = clickTasksStatsLis;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.static_item_layout, parent, false);
        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder userViewHolder = (ItemViewHolder) holder;
        // A null entry skips all binding, so the recycled row keeps its previous text and click
        // listener.
        final StaticData data = staticDataList.get(position);
        if (data != null) {
            userViewHolder.txtTitle.setText(data.getTitle());
            // For example, completed 3 and total 10 display as "3/10".
            userViewHolder.txtCount.setText(data.getCompleted() + "/" + data.getTotal());
            userViewHolder.txtCreatedDate.setText(VolunteerUtils.formatMessageTime(data.getCreatedDate()));
            userViewHolder.bind(data,clickTasksStatsLis);
        }

    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        if (staticDataList != null) {
            return staticDataList.size();
        } else {
            return 0;
        }
    }

    

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtCount, txtCreatedDate;

        public ItemViewHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txt_title);
            txtCount = view.findViewById(R.id.txt_count);
            txtCreatedDate = view.findViewById(R.id.txt_time);
        }

        /**
         * The row's click listener is replaced on every bind so a recycled view reports its
         * current item; a null listener makes taps do nothing.
         */
        public void bind(final StaticData staticData, final ClickTasksStatsLis clickTasksStatsLis) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickTasksStatsLis != null) {
                        clickTasksStatsLis.clickOnTask(staticData);
                    }
                }
            });
        }
    }

}
