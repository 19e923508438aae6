/*
 * Shows a read-only list of profiles, with a name and phone number on each row and no click
 * handling. A null list counts as empty.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.events.ProfileInfo;

import java.util.List;

public class EventsContatcsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "TaskAdapter";
    private Context mContext;
    private List<ProfileInfo> contactDetailsList;

    public EventsContatcsAdapter(Context context, List<ProfileInfo> contactsData) {
        mContext = context;
        contactDetailsList = contactsData;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, so that RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.events_conatcts_details_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // Both texts are set from the entry at this position on every bind, so a recycled row does
        // not keep the previous profile's name or number.
        ProfileInfo contactDetails = contactDetailsList.get(position);
        itemHolder.txtContactsName.setText(contactDetails.getName());
        itemHolder.txtPhoneNumber.setText(contactDetails.getPhoneNumber());

    }

    @Override
    public int getItemCount() {
        if (contactDetailsList != null) {
            return contactDetailsList.size();
        }
        return 0;
    }

    /**
     * Looks up the row's views once per inflated row, so binding only has to set text.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtContactsName;
        TextView txtPhoneNumber;
        TextView txtStatus;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txtContactsName = itemView.findViewById(R.id.txt_event_contact_name);
            txtPhoneNumber = itemView.findViewById(R.id.event_contact_number);
            txtStatus = itemView.findViewById(R.id.txt_status);
        }
    }

}
