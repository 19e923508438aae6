package com.pelviza.volunteer.reports.displayAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.reports.data.ElectionsComm;

import java.util.List;

/**
 * Shows election commission contacts, one card per entry, with a supported flag.
 */
public class DisElectionAdapter extends RecyclerView.Adapter<DisElectionAdapter.ViewHolder> {

    private List<ElectionsComm> electionsCommList;
    private Context mContext;

    public DisElectionAdapter(Context mContext, List<ElectionsComm> eleccomList) {
        this.mContext = mContext;
        // The list is stored by reference; changes to it show only after a notify call.
        electionsCommList = eleccomList;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DisElectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dis_elections_item_layout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        ElectionsComm electionsComm = electionsCommList.get(position);

        // Missing fields show as blank after the label instead of the word "null".
        String name = electionsComm.getName() != null ? electionsComm.getName() : "";
        String phoneNumber = electionsComm.getPhoneNumber() != null ? electionsComm.getPhoneNumber() : "";
        String des = electionsComm.getPosition() != null ? electionsComm.getPosition() : "";
        String dep = electionsComm.getDepartment() != null ? electionsComm.getDepartment() : "";

        // The spaces in the Telugu labels line up the colons in the card; keep them in step if a
        // label is changed.
        holder.mEdName.setText("పేరు             : " + name);
        holder.mEdtPhoneNumber.setText("ఫోన్ నెంబర్  : " + phoneNumber);
        holder.mEdtDes.setText("హోదా         : " + des);
        holder.mEdtDepartment.setText("శాఖ             : " + dep);
        // getSupported is used as a boolean condition; a null Boolean would throw when unboxed
        // here.
        if (electionsComm.getSupported()) {
            holder.mTxtSupported.setText("Supported : Yes");
        } else {
            holder.mTxtSupported.setText("Supported : NO");
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be made before data arrives.
        return electionsCommList == null ? 0 : electionsCommList.size();
    }

    // Provide a reference to the views for each data item
// Complex data items may need more than one view per item, and
// you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTxtSupported;
        public TextView mEdName;
        public TextView mEdtPhoneNumber;
        public TextView mEdtDes;
        public TextView mEdtDepartment;

        public ViewHolder(View v) {
            super(v);
            mEdName = (TextView) v.findViewById(R.id.edt_name);
            mEdtDes = (TextView) v.findViewById(R.id.edt_occ);
            mEdtPhoneNumber = (TextView) v.findViewById(R.id.edt_phone);
            mEdtDepartment = (TextView) v.findViewById(R.id.edt_department);
            mTxtSupported = (TextView) v.findViewById(R.id.txt_support);
        }
    }
}
