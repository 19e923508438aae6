/*
 * Lists notifications, one row each, showing the message text and the created date converted for
 * display by VolunteerUtils.formatMessageTime. The list is held by reference from the constructor.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.NotificationResponse.NotificationResponse;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<NotificationResponse> mNotificationDataList;

    public NotificationAdapter(Context mContext, List<NotificationResponse> notificationDataList) {
        this.mContext = mContext;
        this.mNotificationDataList = notificationDataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_layout_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new ItemViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Entries are used without a null check, so the list itself may be null but its elements
        // may not.
        NotificationResponse notificationData = mNotificationDataList.get(position);
        itemViewHolder.txtNotificationName.setText(notificationData.getMesage());
        // The raw created date goes straight to formatMessageTime, so it must be in whatever form
        // that helper accepts.
        itemViewHolder.txtTime.setText(VolunteerUtils.formatMessageTime(notificationData.getCreatedDate()));


    }

    @Override
    public int getItemCount() {
        // With a null list the RecyclerView asks for no rows, so onBindViewHolder is never called
        // against it.
        if (mNotificationDataList == null) {
            return 0;
        } else {
            return mNotificationDataList.size();
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtNotificationName, txtTime;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txtNotificationName = itemView.findViewById(R.id.txt_message);
            txtTime = itemView.findViewById(R.id.txt_notification_time);
        }
    }
}
