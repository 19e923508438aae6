/*
 * Shows a list of UserTSInfo records in a RecyclerView, one ts_all_user_item row each, with the
 * name and phone number. The adapter keeps the list and both listeners exactly as passed in.
 * onBindViewHolder fills the text views and then has the ViewHolder attach new click handlers that
 * capture that row's record, so a recycled row never reports the record it showed before. Row taps
 * go to UserListener.clickOnItem, and call-icon taps pass only the phone number to CallListener.
 */
package com.pelviza.volunteer.tsreg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.tsreg.data.UserTSInfo;
import com.pelviza.volunteer.tsreg.listeners.UserListener;

import java.util.ArrayList;

/**
 * Lists users as rows of the ts_all_user_item layout, showing name and phone number and
 * passing row taps to a UserListener and call-icon taps to a CallListener.
 */
public class TSalluserAdapter extends RecyclerView.Adapter<TSalluserAdapter.ViewHolder> {
    private Context mContext;
    /**
     * This is the caller's list, not a copy, and it is read by position on every bind, so outside
     * changes appear only after a notify call.
     */
    private ArrayList<UserTSInfo> userTSInfoArrayList;
    private UserListener userListener;
    private CallListener callListener;

    public TSalluserAdapter(Context mContext, ArrayList<UserTSInfo> userTSInfoArrayList, UserListener userListener,
                             CallListener callListener) {
        this.mContext = mContext;
        this.userTSInfoArrayList = userTSInfoArrayList;
        this.userListener = userListener;
        this.callListener = callListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ts_all_user_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TSalluserAdapter.ViewHolder holder, int position) {
        UserTSInfo userTSInfo = userTSInfoArrayList.get(position);

        holder.txtName.setText(userTSInfo.getName());
        holder.txtPhoneNumber.setText(userTSInfo.getPhoneNumber());

        holder.bind(userTSInfo, userListener, callListener);
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing.
        return userTSInfoArrayList == null ? 0 : userTSInfoArrayList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtName, txtPhoneNumber;
        public ImageView mImgCall;

        /**
         * Looks up the three views once per inflated row, so later binds reuse them instead of
         * searching the view tree again.
         */
        public ViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txt_ts_user_name);
            txtPhoneNumber = view.findViewById(R.id.txt_user__number);
            mImgCall = view.findViewById(R.id.img_call);

        }

        /**
         * Either listener may be null, and that tap then does nothing.
         */
        public void bind(UserTSInfo userTSInfo, UserListener userListener, CallListener callListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userListener != null) {
                        userListener.clickOnItem(userTSInfo);
                    }

                }
            });

            mImgCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callListener != null) {
                        // Only the number is passed on, not the whole UserTSInfo record.
                        callListener.callListener(userTSInfo.getPhoneNumber());
                    }
                }
            });

        }
    }
}
