/*
 * Shows WhatsAppAdmin records in a RecyclerView, each row holding a labelled name and phone
 * number. onCreateViewHolder inflates the row layout, and the ViewHolder caches the two TextViews
 * found there. onBindViewHolder takes the record at the requested position from the list given to
 * the constructor and writes both lines, using empty text for any null value.
 */
package com.pelviza.volunteer.reports.displayAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.reports.data.WhatsAppAdmin;

import java.util.List;

public class DisWhatsAppAdminAdapter extends RecyclerView.Adapter<DisWhatsAppAdminAdapter.ViewHolder> {

    /**
     * The holder uses the ids txt_name and txt_phone_number, not the edt_ ids used by the other
     * rows, so this row layout must define these.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mEdName;

        public TextView mEdtPhoneNumber;

        public ViewHolder(View v) {
            super(v);

            mEdName = (TextView) v.findViewById(R.id.txt_name);
            mEdtPhoneNumber = (TextView) v.findViewById(R.id.txt_phone_number);
        }
    }

    private List<WhatsAppAdmin> whatsAppAdminList;
    private Context mContext;

    public DisWhatsAppAdminAdapter(Context context, List<WhatsAppAdmin> detailsList) {

        this.mContext = context;
        whatsAppAdminList = detailsList;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DisWhatsAppAdminAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dis_whtas_app_admin_item_layout, parent, false);

        DisWhatsAppAdminAdapter.ViewHolder vh = new DisWhatsAppAdminAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(DisWhatsAppAdminAdapter.ViewHolder viewHolder, final int position) {

        final WhatsAppAdmin details = whatsAppAdminList.get(position);


        // Both texts default to empty, so a null name or phone shows only the label prefix.
        String mEdNameText = "";

        String phoneNumberText = "";
        if (details.getName() != null) {
            mEdNameText = details.getName();
        }
        if(details.getPhoneNumber()!=null){
            phoneNumberText = details.getPhoneNumber();
        }

        // Both views are set on every bind, so a recycled row never keeps the previous admin's
        // values.
        viewHolder.mEdName.setText("పేరు : "+mEdNameText);
        viewHolder.mEdtPhoneNumber.setText("ఫోన్ నెంబర్ : "+phoneNumberText);

    }

    @Override
    public int getItemCount() {

        // A null list yields zero rows.
        return whatsAppAdminList == null ? 0 : whatsAppAdminList.size();
    }
}
