/*
 * Adapter that shows team entries as a name with a count, one row per NRITeamCountPojo. Each row,
 * once bound, passes its entry to the NRITeamItemListener given to the constructor when tapped.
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
import com.pelviza.volunteer.fragments.uploadednridetails.data.NRITeamCountPojo;
import com.pelviza.volunteer.fragments.uploadednridetails.linteners.NRITeamItemListener;

import java.util.ArrayList;

public class NRIUploadedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<NRITeamCountPojo> nriTeamCountPojoArrayList;
    private NRITeamItemListener nriTeamItemListener;

    /**
     * Keeps the given list reference and listener for the adapter's lifetime; nothing here
     * replaces them.
     */
    public NRIUploadedAdapter(Context mContext, ArrayList<NRITeamCountPojo> nriTeamCountPojoArrayList, NRITeamItemListener nriTeamItemListener) {
        this.mContext = mContext;
        this.nriTeamCountPojoArrayList = nriTeamCountPojoArrayList;
        this.nriTeamItemListener = nriTeamItemListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the inflated row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nri_item_team_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Holders come only from onCreateViewHolder, so they are always ItemViewHolder.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        NRITeamCountPojo nriTeamCountPojo = nriTeamCountPojoArrayList.get(position);

        // Name and count are both written on every bind, so a recycled row shows no values from
        // its earlier item.
        itemHolder.txtNRITeamName.setText(nriTeamCountPojo.getName());
        itemHolder.txtCount.setText(nriTeamCountPojo.getCount());

        // Re-binding replaces the click listener, so a recycled row reports its current entry.
        itemHolder.bind(nriTeamCountPojo, nriTeamItemListener);

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the RecyclerView shows nothing instead of failing.
        return nriTeamCountPojoArrayList == null ? 0 : nriTeamCountPojoArrayList.size();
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
         * The entry passed here is captured by the anonymous listener and sent unchanged to
         * clickOnNRIItem.
         */
        public void bind(NRITeamCountPojo nriTeamCountPojo, NRITeamItemListener nriTeamItemListener) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nriTeamItemListener.clickOnNRIItem(nriTeamCountPojo);
                }
            });

        }
    }
}
