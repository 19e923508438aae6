/*
 * Lists TSVillageUser entries in a RecyclerView, labelling each row with the user's name, or with
 * the phone number when the name is missing. A row tap passes the whole user object to
 * TSTeamUserListeners.clickOnUserName. This listener is wired in the holder's bind, which runs on
 * every bind.
 */
package com.pelviza.volunteer.tsreg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.tsreg.data.TSVillageUser;
import com.pelviza.volunteer.tsreg.listeners.TSTeamUserListeners;

import java.util.List;

public class TSVillageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "TSVillageAdapter";

    private Context mContext;
    private List<TSVillageUser> tsVillageUserList;
    private TSTeamUserListeners tsTeamUserListeners;

    public TSVillageAdapter(Context mContext, List<TSVillageUser> tsVillageUserList, TSTeamUserListeners tsTeamUserListeners) {
        this.mContext = mContext;
        this.tsVillageUserList = tsVillageUserList;
        this.tsTeamUserListeners = tsTeamUserListeners;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cbn_ts_team_village_item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        TSVillageUser user = tsVillageUserList.get(position);
        if (user != null) {
            itemHolder.txtName.setTextColor(mContext.getResources().getColor(R.color.blue_color));
            // Falls back to the phone number when the name is null or empty: name "" with phone
            // "12345" shows "12345". A name of one space counts as non-empty and is shown as it
            // is.
            if (user.getName() != null && !user.getName().isEmpty()) {
                itemHolder.txtName.setText(user.getName());
            } else {
                itemHolder.txtName.setText(user.getPhoneNumber());
            }
        }
        // bind runs even when user is null, so a tap on that row reports null to the listener.
        itemHolder.bind(user, tsTeamUserListeners);
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so no row is bound.
        if (tsVillageUserList != null) {
            return tsVillageUserList.size();
        } else {
            return 0;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txtName, txtStatus;
        public ItemViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txt_team_user_name);
            txtStatus = view.findViewById(R.id.txt_team_user_status);
        }

        public void bind(final TSVillageUser villageUser, final TSTeamUserListeners teamClickListeners) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (teamClickListeners != null) {
                        teamClickListeners.clickOnUserName(villageUser);
                    }
                }
            });
        }
    }

}
