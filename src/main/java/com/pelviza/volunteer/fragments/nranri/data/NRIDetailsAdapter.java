/*
 * Shows a list of NRIPojo records in a RecyclerView, each row showing the record's name and mobile
 * number, and sends a tapped record to an RvItemClick callback. The list is held by reference and
 * is not copied. After it changes, the owner must call a notify method before the rows update.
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

public class NRIDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final String TAG = "ApprovedByAdapter";
    private Context mContext;
    private List<NRIPojo> NRIPojoList;
    /**
     * Can be null; clicks are then ignored.
     */
    private RvItemClick rvItemClick;

    public NRIDetailsAdapter(Context context, List<NRIPojo> itemList, RvItemClick rvItemClick) {
        this.mContext = context;
        this.NRIPojoList = itemList;
        this.rvItemClick = rvItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This uses the same row layout as NRADetailsAdapter, so the ids txt_name and
        // txt_phone_number must stay in that layout for both adapters. attachToRoot is false
        // because RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nri_nra_details_item, parent, false);
        return new NRIDetailsAdapter.ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only ItemViewHolder for every viewType, so this cast does not
        // fail.
        ItemViewHolder itemHolder = (NRIDetailsAdapter.ItemViewHolder) holder;
        final NRIPojo data = NRIPojoList.get(position);

        if(data != null) {
            itemHolder.txtName.setText(data.getNriName());
            itemHolder.txtPhoneNumber.setText(data.getNRIMobileNumber());
        }
        // The listener is reset on every bind because rows are reused. It keeps the item read at
        // bind time, so the callback sees a changed entry only after a rebind.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rvItemClick != null) {
                    rvItemClick.clickOnNRIIItem(data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the RecyclerView shows nothing and never asks to bind.
        if(NRIPojoList != null) {
            return NRIPojoList.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the two text views looked up once when the row is created.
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
