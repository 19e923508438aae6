/*
 * Shows a list of OppsGovtSchmes records in a RecyclerView, one row per record with a scheme line
 * and a reason line. The layout manager calls onCreateViewHolder to inflate a row and cache its
 * two TextViews in a ViewHolder, then calls onBindViewHolder to fill that holder from the record
 * at a given position. The adapter keeps the list passed to its constructor by reference, so the
 * item count reflects whatever that list holds when the RecyclerView next asks.
 */
package com.pelviza.volunteer.reports.displayAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.reports.data.OppsGovtSchmes;

import java.util.List;

public class DisOppositeSchmeAdapter extends RecyclerView.Adapter<DisOppositeSchmeAdapter.ViewHolder> {

    /**
     * Caches the two label views once per inflated row, so binding a recycled row does not search
     * the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mEdtPathakamu;

        public TextView mEdtReason;

        public ViewHolder(View v) {
            super(v);

            mEdtPathakamu = (TextView) v.findViewById(R.id.txt_pathakamu);
            mEdtReason = (TextView) v.findViewById(R.id.txt_reason);
        }
    }

    private List<OppsGovtSchmes> oppositeSchemeList;
    private Context mContext;

    public DisOppositeSchmeAdapter(Context context, List<OppsGovtSchmes> detailsList) {

        this.mContext = context;
        oppositeSchemeList = detailsList;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DisOppositeSchmeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {

        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // parent while leaving the attaching to RecyclerView.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dis_opposite_schmes_item_layout, parent, false);

        DisOppositeSchmeAdapter.ViewHolder vh = new DisOppositeSchmeAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(DisOppositeSchmeAdapter.ViewHolder viewHolder, final int position) {

        final OppsGovtSchmes details = oppositeSchemeList.get(position);


        // Both texts start empty, so a missing field shows only its label prefix.
        String mPathakamuText = "";
        String mReasonText = "";
        if (details.getScheme() != null) {
            mPathakamuText = details.getScheme();
        }
        // The reason is also blanked when it holds the literal text "null" in any letter case,
        // such as "NULL", so that word is never shown as a reason; the scheme line gets no such
        // check.
        if(details.getReason()!=null && !details.getReason().equalsIgnoreCase("null")){
            mReasonText = details.getReason();
        }
        viewHolder.mEdtPathakamu.setText("పథకం : "+mPathakamuText);
        viewHolder.mEdtReason.setText("కారణం : "+mReasonText);
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows, so onBindViewHolder is never called.
        return oppositeSchemeList == null ? 0 : oppositeSchemeList.size();
    }
}
