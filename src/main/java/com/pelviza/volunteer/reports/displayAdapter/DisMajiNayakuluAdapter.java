package com.pelviza.volunteer.reports.displayAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.reports.data.MajiNayakulu;

import java.util.List;

/**
 * Shows leaders with their profession, caste and influence capacity, using the shared neutral item
 * layout.
 */
public class DisMajiNayakuluAdapter extends RecyclerView.Adapter<DisMajiNayakuluAdapter.ViewHolder> {
    private List<MajiNayakulu> majiNayakuluList;
    private Context mContext;

    public DisMajiNayakuluAdapter(Context mContext, List<MajiNayakulu> majiNayakuluList) {
        this.mContext = mContext;
        this.majiNayakuluList = majiNayakuluList;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DisMajiNayakuluAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dis_neutral_item_layout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        MajiNayakulu majiNayakulu = majiNayakuluList.get(position);

        String name = majiNayakulu.getName() != null ? majiNayakulu.getName() : "";
        String phoneNumber = majiNayakulu.getPhoneNumber() != null ? majiNayakulu.getPhoneNumber() : "";
        // The getter spelling follows the data class and must match it.
        String occ = majiNayakulu.getProffession() != null ? majiNayakulu.getProffession() : "";
        String caste = majiNayakulu.getCaste() != null ? majiNayakulu.getCaste() : "";
        String influenceCap = majiNayakulu.getInfluencecapacity() != null ? majiNayakulu.getInfluencecapacity() : "";


        holder.mEdtLeaderName.setText("నాయకుడి పేరు : " + name);
        holder.mEdtPhoneNumber.setText("ఫోన్ నెంబర్ : " + phoneNumber);
        holder.mEdtOcc.setText("వృత్తి : " + occ);
        holder.mEdtCaste.setText("కులం : " + caste);
        // This label is in English while the others are Telugu.
        holder.mEdtCapacity.setText("Influence Capacity : " + influenceCap);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return majiNayakuluList == null ? 0 : majiNayakuluList.size();
    }

    // Provide a reference to the views for each data item
// Complex data items may need more than one view per item, and
// you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mEdtLeaderName;
        public TextView mEdtPhoneNumber;
        public TextView mEdtCaste;
        public TextView mEdtOcc;
        public TextView mEdtCapacity;

        public ViewHolder(View v) {
            super(v);
            mEdtLeaderName = (TextView) v.findViewById(R.id.edt_leader_name);
            mEdtPhoneNumber = (TextView) v.findViewById(R.id.edt_phone);
            mEdtCaste = (TextView) v.findViewById(R.id.edt_caste);
            mEdtOcc = (TextView) v.findViewById(R.id.edt_occ);
            // edt_capacity must exist in dis_neutral_item_layout, or this field is null and
            // binding throws.
            mEdtCapacity = (TextView) v.findViewById(R.id.edt_capacity);
        }
    }
}
