/*
 * Renders a list of labelled sections, each holding its own vertical RecyclerView of items. On
 * every bind, the section's inner list gets a new LinearLayoutManager and a new
 * CommitteeDetailsAdapter built from the section's item list. The shared ClickRVItem is passed to
 * each inner adapter, so item taps from every section reach the same handler. Nested scrolling is
 * turned off on the inner lists so that the outer list does the scrolling.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.listeners.ClickRVItem;
import com.pelviza.volunteer.utils.SectionModel;

import java.util.ArrayList;

public class SectionRecyclerViewAdapter extends RecyclerView.Adapter<SectionRecyclerViewAdapter.SectionViewHolder> {

    private Context context;

    private ClickRVItem clickRVItem;

    private ArrayList<SectionModel> sectionModelArrayList;

    public SectionRecyclerViewAdapter(Context context, ArrayList<SectionModel> sectionModelArrayList, ClickRVItem clickRVItem) {
        this.context = context;
        this.sectionModelArrayList = sectionModelArrayList;
        this.clickRVItem = clickRVItem;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.section_custom_row_layout, viewGroup, false);
        return new SectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SectionViewHolder sectionViewHolder, int i) {

        final SectionModel sectionModel = sectionModelArrayList.get(i);

        sectionViewHolder.sectionLabel.setText(sectionModel.getSectionLabel());

        //Setup Item recyclerview

        sectionViewHolder.itemRecyclerView.setHasFixedSize(true);
        // Turning off nested scrolling lets the outer list take scroll gestures instead of the
        // inner one.
        sectionViewHolder.itemRecyclerView.setNestedScrollingEnabled(false);

        // A new inner adapter is made on every bind, replacing whatever the recycled holder
        // showed; the third constructor argument is null here.
        CommitteeDetailsAdapter itemRecyclerViewAdapter = new CommitteeDetailsAdapter(context, sectionModel.getItemArrayList(),null,clickRVItem);

        LinearLayoutManager itemLayoutManager = new LinearLayoutManager(context);

        sectionViewHolder.itemRecyclerView.setLayoutManager(itemLayoutManager);
        sectionViewHolder.itemRecyclerView.setItemAnimator(new DefaultItemAnimator());

        sectionViewHolder.itemRecyclerView.setAdapter(itemRecyclerViewAdapter);

        itemRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sectionModelArrayList.size();
    }

    /**
     * Holds the section label and the inner RecyclerView of one section row.
     */
    class SectionViewHolder extends RecyclerView.ViewHolder {

        private TextView sectionLabel;
        private RecyclerView itemRecyclerView;

        public SectionViewHolder(View view) {
            super(view);
            sectionLabel = (TextView) view.findViewById(R.id.section_label);
            itemRecyclerView = (RecyclerView) view.findViewById(R.id.item_recycler_view);

        }
    }
}
