/*
 * Shows GovtPostiveSchme records in a RecyclerView as one-line rows, each holding a labelled
 * scheme name. onCreateViewHolder inflates the row layout and caches its single TextView.
 * onBindViewHolder then writes the scheme text for the requested position from the list held since
 * construction.
 */
package com.pelviza.volunteer.reports.displayAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.reports.data.GovtPostiveSchme;

import java.util.List;

public class DisPostiveSchmeAdapter extends RecyclerView.Adapter<DisPostiveSchmeAdapter.ViewHolder> {

    /**
     * The holder looks up the id txt_pathakamu, so the positive-scheme row layout must define a
     * view with that id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mEdtPathakamu;

        public ViewHolder(View v) {
            super(v);

            mEdtPathakamu = (TextView) v.findViewById(R.id.txt_pathakamu);
        }
    }

    private List<GovtPostiveSchme> positiveSchemeList;
    private Context mContext;

    public DisPostiveSchmeAdapter(Context context, List<GovtPostiveSchme> detailsList) {

        this.mContext = context;
        positiveSchemeList = detailsList;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DisPostiveSchmeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dis_positive_schmes_item_layout, parent, false);

        DisPostiveSchmeAdapter.ViewHolder vh = new DisPostiveSchmeAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(DisPostiveSchmeAdapter.ViewHolder viewHolder, final int position) {

        final GovtPostiveSchme details = positiveSchemeList.get(position);


        // A null scheme falls back to empty, leaving only the label prefix. The text is rewritten
        // on every bind because rows are recycled.
        String mPathakamuText = "";
        if (details.getScheme() != null) {
            mPathakamuText = details.getScheme();
        }
        viewHolder.mEdtPathakamu.setText("పథకం : "+mPathakamuText);
    }

    @Override
    public int getItemCount() {

        // A null list gives zero rows, so nothing is ever bound.
        return positiveSchemeList == null ? 0 : positiveSchemeList.size();
    }
}
