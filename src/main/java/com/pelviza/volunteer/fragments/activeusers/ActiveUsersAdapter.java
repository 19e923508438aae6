/*
 * RecyclerView adapter that shows one active_user_item row for each ActiveUserPojo in the list
 * given to its constructor. onCreateViewHolder inflates a row into an ItemViewHolder.
 * onBindViewHolder fills the row's four text views for the item at that position. bind then sets a
 * click listener that reports that row's pojo to the ActiveListenerClick.
 */
package com.pelviza.volunteer.fragments.activeusers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;

import java.util.List;

public class ActiveUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The list is held by reference; later changes to it appear only after the caller notifies the
     * adapter.
     */
    private List<ActiveUserPojo> activeUserPojoList;
    private ActiveListenerClick activeListenerClick;

    public ActiveUsersAdapter(Context context, List<ActiveUserPojo> activeUserPojoList, ActiveListenerClick activeListenerClick) {
        mContext = context;
        this.activeUserPojoList = activeUserPojoList;
        this.activeListenerClick = activeListenerClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.active_user_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast is safe because onCreateViewHolder only ever creates ItemViewHolder.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        //set strings
        ActiveUserPojo activeUserPojo = activeUserPojoList.get(position);
        itemViewHolder.txtName.setText(activeUserPojo.getName());
        // Appending "" turns the numbers into text, so setText takes a CharSequence and not a
        // resource id.
        itemViewHolder.txtTotal.setText(activeUserPojo.getTotal() + "");
        itemViewHolder.txtActiveUsers.setText(activeUserPojo.getActive() + "");
        itemViewHolder.txtActivePer.setText(activeUserPojo.getPercentage() + "");
        // The listener is reset on every bind, so a recycled row reports the item it now shows.
        itemViewHolder.bind(activeUserPojo, activeListenerClick);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return activeUserPojoList == null ? 0 : activeUserPojoList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        TextView txtTotal;
        TextView txtActiveUsers, txtActivePer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.txtName = itemView.findViewById(R.id.txt_name);
            this.txtTotal = itemView.findViewById(R.id.txt_total_users);
            this.txtActiveUsers = itemView.findViewById(R.id.txt_active_users);
            this.txtActivePer = itemView.findViewById(R.id.txt_active_per);
        }

        public void bind(final ActiveUserPojo activeUserPojo, final ActiveListenerClick activeListenerClick) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, taps on a row do nothing.
                    if (activeListenerClick != null) {
                        activeListenerClick.clickOnActiveItem(activeUserPojo);
                    }
                }
            });
        }
    }
}
