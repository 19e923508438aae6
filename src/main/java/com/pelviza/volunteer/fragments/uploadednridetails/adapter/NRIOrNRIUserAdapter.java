/*
 * Adapter that lists NRI users, one row each, showing a name or, if it is missing, a phone number.
 * It keeps the list and listener it was built with, and each bound row forwards a tap with its
 * item to that listener.
 */
package com.pelviza.volunteer.fragments.uploadednridetails.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.fragments.uploadednridetails.data.NRIOrNRAUserItem;
import com.pelviza.volunteer.fragments.uploadednridetails.linteners.NRITeamUserItemListeners;

import java.util.ArrayList;

public class NRIOrNRIUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    private ArrayList<NRIOrNRAUserItem> nriOrNRAUserItemArrayList;
    private NRITeamUserItemListeners nriTeamUserItemListeners;

    /**
     * Stores the caller's list reference, so size and items are read from that same list.
     */
    public NRIOrNRIUserAdapter(Context mContext, ArrayList<NRIOrNRAUserItem> nriOrNRAUserItems, NRITeamUserItemListeners nriTeamUserItemListeners) {
        this.mContext = mContext;
        this.nriOrNRAUserItemArrayList = nriOrNRAUserItems;
        this.nriTeamUserItemListeners=nriTeamUserItemListeners;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves adding the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nri_user_item_team_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        NRIOrNRAUserItem nriOrNRAUserItem = nriOrNRAUserItemArrayList.get(position);

        // A user with a null name, for example, shows the phone number in the name field instead.
        if (nriOrNRAUserItem.getUserName() != null) {
            itemHolder.txtNRITeamName.setText(nriOrNRAUserItem.getUserName());
        } else {
            itemHolder.txtNRITeamName.setText(nriOrNRAUserItem.getPhoneNumber());
        }

        // Bound on every bind because holders are recycled; the new click listener replaces the
        // one for the row's old item.
        itemHolder.bind(nriOrNRAUserItem, nriTeamUserItemListeners);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return nriOrNRAUserItemArrayList == null ? 0 : nriOrNRAUserItemArrayList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txtNRITeamName;
        TextView txtCount;


        public ItemViewHolder(View itemView) {
            super(itemView);

            txtNRITeamName = (TextView) itemView.findViewById(R.id.txt_nri_name);
            txtCount = (TextView) itemView.findViewById(R.id.txt_nri_count);

        }

        /**
         * The item is captured by the click listener, so a tap reports the item bound most
         * recently to this holder.
         */
        public void bind(NRIOrNRAUserItem nriOrNRAUserItem, NRITeamUserItemListeners nriTeamUserItemListeners) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nriTeamUserItemListeners.clickOnNRIUserItem(nriOrNRAUserItem);
                }
            });
        }
    }
}
