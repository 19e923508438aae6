/*
 * Lists name-search results, with each row showing only the user name. The row's phone number is
 * kept in the click listener set during binding and is reported through ClickRVItem when the row
 * is tapped.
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
import com.pelviza.volunteer.data.feedsdata.namesearch.NamesData;
import com.pelviza.volunteer.listeners.ClickRVItem;

import java.util.List;

public class NamesSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "TaskAdapter";
    private Context mContext;
    private List<NamesData> namesDataList;
    /**
     * May be null, in which case rows are shown but taps do nothing.
     */
    private ClickRVItem clickRVItem;

    public NamesSearchAdapter(Context mContext, List<NamesData> namesDataList, ClickRVItem clickRVItem) {
        this.mContext = mContext;
        this.namesDataList = namesDataList;
        this.clickRVItem = clickRVItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.name_search_item_layout, parent, false);
        RecyclerView.ViewHolder viewHolder = new ItemViewHolder(itemsView);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        NamesData namesData = namesDataList.get(position);

        // A null entry is skipped, so its holder keeps whatever name and listener it was last
        // bound with.
        if (namesData != null) {
            itemViewHolder.txtName.setText(namesData.getUserName());
            itemViewHolder.bind(namesData.getPhoneNumber(), clickRVItem);
        }
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows, so onBindViewHolder never indexes it.
        if (namesDataList != null) {
            return namesDataList.size();
        } else return 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_name);


        }

        /**
         * Replaces the row's click listener with one that captures this number. A recycled holder
         * therefore reports the entry it now shows, not an earlier one.
         */
        public void bind(final String number, final ClickRVItem clickRVItem) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickRVItem != null) {
                        clickRVItem.clickOnRVItem(number);
                    }
                }
            });
        }
    }
}
