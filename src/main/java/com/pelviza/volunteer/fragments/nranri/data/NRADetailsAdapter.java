/*
 * Shows a list of NRAPojo records in a RecyclerView, one row per record with its name and mobile
 * number, and passes a tap on a row to an RvItemClick callback. The adapter keeps the list it is
 * given by reference. Changes to that list appear only after the owner calls one of the adapter's
 * notify methods.
 */
package com.pelviza.volunteer.fragments.nranri.data;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.fragments.nranri.RvItemClick;

import java.util.List;

public class NRADetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final String TAG = "ApprovedByAdapter";
    private Context mContext;
    private List<NRAPojo> nraPojoList;
    /**
     * May be null, in which case taps on rows do nothing.
     */
    private RvItemClick rvItemClick;

    public NRADetailsAdapter(Context context, List<NRAPojo> itemList, RvItemClick rvItemClick) {
        this.mContext = context;
        this.nraPojoList = itemList;
        this.rvItemClick = rvItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // so the row's root layout params are resolved against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nri_nra_details_item, parent, false);
        return new NRADetailsAdapter.ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder ignores viewType and always builds an
        // ItemViewHolder.
        NRADetailsAdapter.ItemViewHolder itemHolder = (NRADetailsAdapter.ItemViewHolder) holder;
        final NRAPojo data = nraPojoList.get(position);

        if(data != null) {
            itemHolder.txtName.setText(data.getNraName());
            itemHolder.txtPhoneNumber.setText(data.getNraMobileNumber());
        }

        // Rows are recycled, so each bind replaces the previous listener. The listener captures
        // the item bound at this moment, so a later change at this position reaches the callback
        // only after the row is bound again.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rvItemClick != null) {
                    rvItemClick.clickOnNRAItem(data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list view rather than a NullPointerException, and then
        // onBindViewHolder is never called.
        if(nraPojoList != null) {
            return nraPojoList.size();
        } else {
            return 0;
        }
    }

    /**
     * Finds the two text views once per row, so binding does not search the view tree again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView txtName;
        TextView txtPhoneNumber;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txtName = (TextView) itemView.findViewById(R.id.txt_name);
            txtPhoneNumber = (TextView) itemView.findViewById(R.id.txt_phone_number);
        }
    }
}
