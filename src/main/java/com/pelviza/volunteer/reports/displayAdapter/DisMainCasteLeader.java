package com.pelviza.volunteer.reports.displayAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.reports.data.MainCasteLeaders;

import java.util.List;

/**
 * Shows main caste leaders using the shared neutral item layout.
 */
public class DisMainCasteLeader extends RecyclerView.Adapter<DisMainCasteLeader.ViewHolder> {

    private List<MainCasteLeaders> mainCasteLeadersList;
    private Context mContext;

    public DisMainCasteLeader(Context mContext, List<MainCasteLeaders> mainCasteLeadersList) {
        this.mContext = mContext;
        this.mainCasteLeadersList = mainCasteLeadersList;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DisMainCasteLeader.ViewHolder onCreateViewHolder(ViewGroup parent,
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
        MainCasteLeaders mainCasteLeaders = mainCasteLeadersList.get(position);

        // Null fields are shown as blank so the label still appears.
        String name = mainCasteLeaders.getName() != null ? mainCasteLeaders.getName() : "";
        String phoneNumber = mainCasteLeaders.getPhoneNumber() != null ? mainCasteLeaders.getPhoneNumber() : "";
        // The description value is shown under the occupation label.
        String des = mainCasteLeaders.getDes() != null ? mainCasteLeaders.getDes() : "";
        String caste = mainCasteLeaders.getCaste() != null ? mainCasteLeaders.getCaste() : "";


        holder.mEdtLeaderName.setText("నాయకుడి పేరు : " + name);
        holder.mEdtPhoneNumber.setText("ఫోన్ నెంబర్ : " + phoneNumber);
        holder.mEdtOcc.setText("వృత్తి : " + des);
        holder.mEdtCaste.setText("కులం : " + caste);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than causing an error.
        return mainCasteLeadersList == null ? 0 : mainCasteLeadersList.size();
    }

    // Provide a reference to the views for each data item
// Complex data items may need more than one view per item, and
// you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mEdtLeaderName;
        public TextView mEdtPhoneNumber;
        public TextView mEdtCaste;
        public TextView mEdtOcc;

        public ViewHolder(View v) {
            super(v);
            mEdtLeaderName = (TextView) v.findViewById(R.id.edt_leader_name);
            mEdtPhoneNumber = (TextView) v.findViewById(R.id.edt_phone);
            mEdtCaste = (TextView) v.findViewById(R.id.edt_caste);
            mEdtOcc = (TextView) v.findViewById(R.id.edt_occ);
        }
    }
}
