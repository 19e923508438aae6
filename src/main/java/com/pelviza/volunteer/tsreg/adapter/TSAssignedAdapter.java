/*
 * Shows UnAssingedPojo records in a RecyclerView, each with a name, a phone number, a comma-joined
 * address and the coordinator the record is assigned to. onBindViewHolder fills the row and then
 * passes the same record to the holder's bind. bind wires the taps to the injected listeners: the
 * phone number and the assigned value go to CallListener, and the two message icons go to
 * NormalMesgListener. The list is held by reference, so changes to it show only after the owner
 * notifies the adapter.
 */
package com.pelviza.volunteer.tsreg.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.tsreg.data.UnAssingedPojo;
import com.pelviza.volunteer.tsreg.listeners.NormalMesgListener;

import java.util.List;

public class TSAssignedAdapter extends RecyclerView.Adapter<TSAssignedAdapter.ViewHolder> {

    private Context mContext;
    /**
     * May be null; getItemCount then reports zero, so no row is bound.
     */
    private List<UnAssingedPojo> unAssingedPojoList;
    private CallListener callListener;
    private NormalMesgListener normalMesgListener;

    public TSAssignedAdapter(Context context, List<UnAssingedPojo> unAssingedPojoList, CallListener callListener, NormalMesgListener normalMesgListener) {
        this.mContext = context;
        this.unAssingedPojoList = unAssingedPojoList;
        this.callListener = callListener;
        this.normalMesgListener = normalMesgListener;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ts_un_assinged_user_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final UnAssingedPojo unAssingedPojo = unAssingedPojoList.get(position);

        holder.txtName.setText(unAssingedPojo.getVoterName());
        holder.txtPhoneNumber.setText(unAssingedPojo.getPhoneNumber());

        // A part is appended only when it is non-null: constituency "A", division null and station
        // "P" give "A, P", while a null constituency with division "D" gives ", D".
        String address = "";
        if (unAssingedPojo.getConstituency() != null)
            address = address + unAssingedPojo.getConstituency();

        if (unAssingedPojo.getDivision() != null)
            address = address + ", " + unAssingedPojo.getDivision();

        if (unAssingedPojo.getPollingStation() != null)
            address = address + ", " + unAssingedPojo.getPollingStation();

        holder.txtAddress.setText(address);
        // The assigned-to value appears after a fixed label, and a tap on this view passes the
        // same value to the call listener (see bind).
        holder.mtxtAssginedNumber.setText("Assigned To : " + unAssingedPojo.getAssignedToCoordinator());
        // Set on every bind, so a recycled holder always shows this line.
        holder.mtxtAssginedNumber.setVisibility(View.VISIBLE);
        // Listeners are reattached on each bind, replacing those from the holder's previous item,
        // so taps act on the current record.
        holder.bind(unAssingedPojo, callListener, normalMesgListener);
    }

    @Override
    public int getItemCount() {
        if (unAssingedPojoList != null)
            return unAssingedPojoList.size();
        else
            return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtName, txtPhoneNumber, txtAddress, mtxtAssginedNumber;
        ImageView mImgTxtmessage, mImgWhatsApp;

        /**
         * Views are looked up once per holder and reused across recycles; the ids come from
         * ts_un_assinged_user_item.
         */
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            txtName = itemLayoutView.findViewById(R.id.txt_ts_ref_name);
            txtPhoneNumber = itemLayoutView.findViewById(R.id.txt_ts_ref_number);
            txtAddress = itemLayoutView.findViewById(R.id.txt_ts_address);
            mtxtAssginedNumber = itemLayoutView.findViewById(R.id.txt_assigned_number);

            mImgTxtmessage = itemLayoutView.findViewById(R.id.img_text_message);
            mImgWhatsApp = itemLayoutView.findViewById(R.id.img_what_message);
        }

        public void bind(UnAssingedPojo unAssingedPojo, CallListener callListener,
                         NormalMesgListener normalMesgListener) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            txtPhoneNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener is null-checked at tap time, so the adapter can be built
                    // without either one.
                    if (callListener != null) {
                        callListener.callListener(unAssingedPojo.getPhoneNumber());
                    }
                }
            });


            mtxtAssginedNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callListener != null) {
                        // Passes the coordinator value to the call listener, not the row's phone
                        // number.
                        callListener.callListener(unAssingedPojo.getAssignedToCoordinator());
                    }
                }
            });

            mImgWhatsApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (normalMesgListener != null) {
                        // Both message actions receive the row's own phone number.
                        normalMesgListener.clickWhatsApp(unAssingedPojo.getPhoneNumber());
                    }
                }
            });

            mImgTxtmessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (normalMesgListener != null) {
                        normalMesgListener.clickTextOnMessage(unAssingedPojo.getPhoneNumber());
                    }
                }
            });
        }
    }
}
