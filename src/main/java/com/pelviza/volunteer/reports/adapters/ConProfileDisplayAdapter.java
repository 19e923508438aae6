/*
 * Shows a list of ConProfilePojo items in a RecyclerView, one row per item with its creator and
 * creation date. onCreateViewHolder inflates a row and ViewHolder finds its text views once.
 * onBindViewHolder then fills those views for a position. Tapping a row passes that row's item to
 * the ClickOnProfileRv callback given to the constructor.
 */
package com.pelviza.volunteer.reports.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.reports.data.ConProfilePojo;
import com.pelviza.volunteer.reports.displayAdapter.ClickOnProfileRv;

import java.util.List;

public class ConProfileDisplayAdapter extends RecyclerView.Adapter<ConProfileDisplayAdapter.ViewHolder> {


    private Context mContext;
    private List<ConProfilePojo> conProfilePojos;
    private ClickOnProfileRv clickOnProfileRv;


    public ConProfileDisplayAdapter(Context context, List<ConProfilePojo> conProfilePojos, ClickOnProfileRv clickOnProfileRv) {
        this.mContext = context;
        // The list is stored by reference, so the caller's later changes to it show up once it
        // calls a notify method.
        this.conProfilePojos = conProfilePojos;
        this.clickOnProfileRv = clickOnProfileRv;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.con_profile_layout_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        final ConProfilePojo conProfilePojo = conProfilePojos.get(position);

        // A fresh listener is set on every bind because a recycled row can now stand for a
        // different position, and the listener must report the item at that position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The callback may be null; taps then do nothing.
                if (clickOnProfileRv != null) {
                    clickOnProfileRv.clickOnConProfile(conProfilePojo);
                }

            }
        });
        holder.mTxtCreatedBy.setText("Created By : " + conProfilePojo.getCreatedBy());
        holder.mTxtDate.setText("Date : " + conProfilePojo.getCreatedDate());


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return conProfilePojos == null ? 0 : conProfilePojos.size();
    }

    /**
     * Holds the row's two text views, looked up once per inflated row instead of on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTxtDate, mTxtCreatedBy;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtDate = itemView.findViewById(R.id.txt_date);
            mTxtCreatedBy = itemView.findViewById(R.id.text_created_by);
        }

    }
}
