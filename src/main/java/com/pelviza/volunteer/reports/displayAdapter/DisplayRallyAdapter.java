/*
 * Shows RallyData records in a RecyclerView, each row holding a mandal name and a village name.
 * onCreateViewHolder inflates the row layout and caches its two TextViews. onBindViewHolder copies
 * the two strings for the requested position from the constructor's list, adding " (M)" after the
 * mandal name and " (V)" after the village name.
 */
package com.pelviza.volunteer.reports.displayAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.reports.data.RallyData;

import java.util.List;

public class DisplayRallyAdapter extends RecyclerView.Adapter<DisplayRallyAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mEdtMandalName;
        public TextView mEdtVillageName;

        public ViewHolder(View v) {
            super(v);

            mEdtMandalName = (TextView) v.findViewById(R.id.edt_mandal_name);
            mEdtVillageName = (TextView) v.findViewById(R.id.edt_village_name);
        }
    }

    /**
     * Held by reference, so the row count follows this list once the adapter is notified of
     * changes.
     */
    private List<RallyData> rallyDataList;

    public DisplayRallyAdapter(Context context, List<RallyData> detailsList) {

        rallyDataList = detailsList;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DisplayRallyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.display_rally_item_items, parent, false);

        DisplayRallyAdapter.ViewHolder vh = new DisplayRallyAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(DisplayRallyAdapter.ViewHolder viewHolder, final int position) {

        final RallyData details = rallyDataList.get(position);
        // Unlike the other adapters, the values are used as returned, with no empty-string
        // fallback. For example, a mandal "A" with village "B" shows "A (M)" and "B (V)".
        String mandalName = details.getMandal();
        String villageName = details.getVillage();
        viewHolder.mEdtMandalName.setText(mandalName + " (M)");
        viewHolder.mEdtVillageName.setText(villageName +" (V)");

    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows.
        return rallyDataList == null ? 0 : rallyDataList.size();
    }
}
