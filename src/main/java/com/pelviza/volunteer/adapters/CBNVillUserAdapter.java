/*
 * Lists users with a name and a status, and passes the tapped user to a TeamUserListeners. The
 * displayed name falls back to the phone number, so every row has a label even when the name is
 * absent.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.villageusers.UserData;
import com.pelviza.volunteer.listeners.TeamUserListeners;

import java.util.List;

public class CBNVillUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * The rows to show. A null list yields no rows.
     */
    private List<UserData> cbnTeamUsersList;
    private TeamUserListeners mTeamUserListeners;

    private static final String TAG = "CBNVillUserAdapter";

    public CBNVillUserAdapter(Context mContext, List<UserData> cbnTeamUsersList,
                              TeamUserListeners mTeamUserListeners) {
        this.mContext = mContext;
        this.cbnTeamUsersList = cbnTeamUsersList;
        this.mTeamUserListeners = mTeamUserListeners;
    }


    /**
     * Every row shares one layout, so the cast in onBindViewHolder is always valid.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cbn_team_village_pen_app_item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final UserData user = cbnTeamUsersList.get(position);
        if (user != null) {
            itemHolder.txtName.setTextColor(mContext.getResources().getColor(R.color.blue_color));
            // For example, a user with name "" and phone number "123" shows "123". A user named
            // "B" shows "B".
            if (user.getName() == null || user.getName().isEmpty()) {
                itemHolder.txtName.setText(user.getPhoneNumber());
            } else {
                itemHolder.txtName.setText(user.getName());
            }
            itemHolder.txtStatus.setText(user.getStatus());
        }
        // The listener is attached even for a null entry, so a tap on such a row hands null to
        // clickOnUserName.
        itemHolder.bind(user, mTeamUserListeners);
    }



    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (cbnTeamUsersList != null) {
            return cbnTeamUsersList.size();
        } else {
            return 0;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txtName, txtStatus;

        public ItemViewHolder(View view) {
            super(view);
            txtName = (TextView) view.findViewById(R.id.txt_team_user_name);
            txtStatus = (TextView) view.findViewById(R.id.txt_team_user_status);
        }

        /**
         * Replaces the row's listener on each bind, so a recycled holder reports the user now
         * shown.
         */
        public void bind(final UserData user, final TeamUserListeners teamUserListeners) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (teamUserListeners != null) {
                        teamUserListeners.clickOnUserName(user);
                    }
                }
            });
        }
    }
}
