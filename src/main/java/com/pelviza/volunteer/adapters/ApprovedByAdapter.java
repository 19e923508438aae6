/*
 * Lists UserApproval records as rows showing the approver's name in blue and the approval date.
 * The list is read by position on each bind, and a null list yields no rows.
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
import com.pelviza.volunteer.data.feedsdata.usernumber.UserApproval;

import java.util.List;

public class ApprovedByAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final String TAG = "ApprovedByAdapter";
    private Context mContext;
    private List<UserApproval> approvalList;


    public ApprovedByAdapter(Context mContext,
                             List<UserApproval> approvalList) {
        this.mContext = mContext;
        this.approvalList = approvalList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.approved_by_item_layout, parent, false);
        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // A null entry skips binding, so the recycled row keeps its previous content.
        final UserApproval approval = approvalList.get(position);
        if (approval != null) {
            itemViewHolder.txtName.setTextColor(mContext.getResources().getColor(R.color.blue_color));
            // A null user name clears the text from the row's previous binding.
            if (approval.getUserName()!=null) {
                itemViewHolder.txtName.setText(approval.getUserName());
            } else {
                itemViewHolder.txtName.setText("");
            }
            // The date is shown exactly as the record returns it, with no formatting here.
            itemViewHolder.txtTime.setText(approval.getApprovedDate());
        }

    }

    @Override
    public int getItemCount() {
        if (approvalList != null) {
            return approvalList.size();
        } else {
            return 0;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtTime;

        public ItemViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txt_approved_name);
            txtTime = view.findViewById(R.id.txt_approved_time);
        }

    }

}
