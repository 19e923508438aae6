/*
 * Shows PoliceStation records in a RecyclerView, one row per record with a name, a phone number, a
 * position and a supported flag. onCreateViewHolder inflates the row and the ViewHolder caches its
 * four TextViews. onBindViewHolder fills them from the record at the given position in the list
 * supplied to the constructor. Text fields fall back to empty after their fixed Telugu labels,
 * while the supported line is chosen from a boolean.
 */
package com.pelviza.volunteer.reports.displayAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.reports.data.PoliceStation;

import java.util.List;

public class DisPoliceAdapter extends RecyclerView.Adapter<DisPoliceAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mEdName;

        /**
         * Despite its name, this view is found by the id edt_occ and receives the record's
         * getPosition value.
         */
        public TextView mEdtDes;
        public TextView mEdtPhoneNumber;
        public TextView mTxtSupported;

        public ViewHolder(View v) {
            super(v);

            mEdName = (TextView) v.findViewById(R.id.edt_name);
            mEdtDes = (TextView) v.findViewById(R.id.edt_occ);
            mEdtPhoneNumber = (TextView) v.findViewById(R.id.edt_phone);
            mTxtSupported = (TextView) v.findViewById(R.id.txt_support);
        }
    }

    private List<PoliceStation> policeStationList;
    private Context mContext;

    public DisPoliceAdapter(Context context, List<PoliceStation> detailsList) {

        this.mContext = context;
        policeStationList = detailsList;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DisPoliceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dis_police_item_layout, parent, false);

        DisPoliceAdapter.ViewHolder vh = new DisPoliceAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(DisPoliceAdapter.ViewHolder viewHolder, final int position) {

        final PoliceStation details = policeStationList.get(position);


        // The empty defaults make a null name, phone or position show as the bare label prefix.
        String mEdNameText = "";

        String mEdtOccText = "";
        String phoneNumnber = "";
        if (details.getName() != null) {
            mEdNameText = details.getName();
        }
        if(details.getPhoneNumber()!=null){
            phoneNumnber = details.getPhoneNumber();
        }
        if(details.getPosition()!=null){
            mEdtOccText = details.getPosition();
        }

        viewHolder.mEdName.setText("పేరు : "+mEdNameText);
        viewHolder.mEdtPhoneNumber.setText("ఫోన్ నెంబర్ : "+phoneNumnber);
        viewHolder.mEdtDes.setText("హోదా : "+mEdtOccText);
        // A true flag gives "Supported : Yes" and false gives "Supported : NO". Both branches set
        // the text, so a recycled row never shows the previous officer's flag.
        if(details.getSupported()){
            viewHolder.mTxtSupported.setText("Supported : Yes");
        }else {
            viewHolder.mTxtSupported.setText("Supported : NO");
        }

    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows.
        return policeStationList == null ? 0 : policeStationList.size();
    }
}
