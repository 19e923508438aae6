/*
 * Lists users awaiting OTP approval, showing name, phone, OTP status and OTP, with the same search
 * filter as the pending-approval list. Each row wires four actions in ItemViewHolder.bind. A row
 * tap passes the phone number to the CallListener, and the call icon dials once
 * VolunteerUtils.checkCallPermission returns true. The WhatsApp icon hands name and number to
 * VolunteerUtils.addContact, and the message icon sends a text containing the OTP. mPendingLists
 * is the caller's list and is rewritten by alertFilter from filterList, a copy taken at
 * construction.
 */
package com.pelviza.volunteer.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.pendingOTP.NotApproved;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.ArrayList;
import java.util.List;

public class PendingOTpsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * mPendingLists is displayed and changed in place; filterList is the construction-time copy
     * that alertFilter searches.
     */
    private List<NotApproved> mPendingLists, filterList;
    private Context mContext;
    private CallListener mCallListener;
    /**
     * The activity serves the permission check, contact and SMS helpers; mContext is used only for
     * dialing.
     */
    private Activity activity;

    public PendingOTpsAdapter(Activity activity, Context context, List<NotApproved> pendingUsers, CallListener mCallListener) {

        this.activity = activity;
        this.mContext = context;
        this.mPendingLists = pendingUsers;
        this.mCallListener = mCallListener;

        this.filterList = new ArrayList<NotApproved>();
        this.filterList.addAll(pendingUsers);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_otp_item_layout, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        final NotApproved pendingUser = mPendingLists.get(position);

        final String pendingName = pendingUser.getName();

        itemViewHolder.txtPendingName.setText(pendingName);
        itemViewHolder.txtPendingPhone.setText(pendingUser.getPhoneNumber());
        // Labels are literal prefixes, e.g. an OTP of 1234 shows "OTP : 1234".
        itemViewHolder.txtOTPStatus.setText("OTP Status : "+ pendingUser.getOtpVerified());
        itemViewHolder.txtOTP.setText("OTP : "+ pendingUser.getOtp());

        // Listeners are attached again on every bind so that recycled rows act on the entry they
        // now show.
        itemViewHolder.bind(pendingUser, mCallListener);

    }

    @Override
    public int getItemCount() {
        return mPendingLists.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txtPendingName, txtPendingPhone, txtOTPStatus, txtOTP;

        ImageView mImgCall, mImgTxtMessage, mImgWhatsApp;

        public ItemViewHolder(View view) {
            super(view);

            txtPendingName = (TextView) view.findViewById(R.id.txt_user_name);
            txtPendingPhone = (TextView) view.findViewById(R.id.txt_phone_number);
            txtOTPStatus = (TextView) view.findViewById(R.id.txt_otp_status);
            txtOTP = (TextView) view.findViewById(R.id.txt_otp);

            mImgCall = (ImageView) view.findViewById(R.id.img_call);
            mImgTxtMessage = (ImageView) view.findViewById(R.id.img_text_message);
            mImgWhatsApp = (ImageView) view.findViewById(R.id.img_what_message);

        }

        /**
         * ItemViewHolder is an inner class, so these handlers can reach the adapter's activity and
         * mContext.
         */
        public void bind(final NotApproved pendingUser, final CallListener mCallListener) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCallListener.callListener(pendingUser.getPhoneNumber());
                }
            });

            mImgCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Dials only when the helper reports the call permission as granted; otherwise
                    // this tap does nothing further here.
                    if(VolunteerUtils.checkCallPermission(activity)){

                        VolunteerUtils.dialingNumber(mContext,pendingUser.getPhoneNumber());

                    }

                }
            });

            mImgWhatsApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    VolunteerUtils.addContact(pendingUser.getName(),pendingUser.getPhoneNumber(), activity);

                }
            });

            mImgTxtMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The message body is a fixed prefix plus the OTP, e.g. OTP 1234 gives "Demo
                    // Team OTP is 1234".
                    VolunteerUtils.sentTextMessage(activity,pendingUser.getPhoneNumber(),"Demo Team OTP is "+ pendingUser.getOtp());

                }
            });

        }
    }


    /**
     * Matches as in PendingApprovalAdapter. Empty text restores every entry from filterList;
     * otherwise the name, when present, or the phone number must contain the lower-cased text. All
     * rows are then rebound.
     */
    public void alertFilter(String charText) {

        charText = charText.toLowerCase();

        if (mPendingLists != null) {
            mPendingLists.clear();
        }
        if (charText.length() == 0) {
            mPendingLists.addAll(filterList);
        } else {
            for (NotApproved model : filterList) {
                if ((model.getName() != null && model.getName().toLowerCase().contains(charText)) ||

                        model.getPhoneNumber().toLowerCase().contains(charText)) {
                    mPendingLists.add(model);
                }
            }
        }
        notifyDataSetChanged();
    }
}
