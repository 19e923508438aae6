/*
 * Lists contact entries from Info objects, showing each one's name and phone number in an
 * events_conatcts_details_item row. The list is held by reference from the constructor.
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
import com.pelviza.volunteer.data.feedsdata.infodata.Info;

import java.util.List;

public class OrgOnfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "TaskAdapter";
    private Context mContext;
    private List<Info> contactDetailsList;

    public OrgOnfoAdapter(Context mContext, List<Info> contactDetailsList) {
        this.mContext = mContext;
        this.contactDetailsList = contactDetailsList;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.events_conatcts_details_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new ItemViewHolder(itemsView);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // No null check here, unlike getItemCount, so the list may be null but each Info in it
        // must not be.
        Info contactDetails = contactDetailsList.get(position);

        itemViewHolder.txtContactsName.setText(contactDetails.getName());
        itemViewHolder.txtPhoneNumber.setText(contactDetails.getPhoneNumber());


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called and never reads the
        // null list.
        if (contactDetailsList != null) {
            return contactDetailsList.size();
        } else return 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtContactsName, txtPhoneNumber, txtStatus;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txtContactsName = itemView.findViewById(R.id.txt_event_contact_name);
            txtPhoneNumber = itemView.findViewById(R.id.event_contact_number);
            txtStatus = itemView.findViewById(R.id.txt_status);
        }
    }
}
