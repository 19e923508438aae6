/*
 * Shows polling booths in a RecyclerView list, each row giving the booth name, number, address, up
 * to two assigned members and an assign link. The constructor keeps the caller's list as the
 * displayed list and copies its starting contents into a second list. alertFilter later clears the
 * displayed list and refills it from that copy, so the caller's list is changed in place. Taps on
 * a shown member pass that member's phone number to the call listener, and taps on the assign link
 * pass the whole booth to the assign listener.
 */
package com.pelviza.volunteer.reports.assigned;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.listeners.CallListener;

import java.util.ArrayList;
import java.util.List;

public class PollingAsignedAdapter extends RecyclerView.Adapter<PollingAsignedAdapter.ViewHolder> {

    /**
     * Rows being displayed. This is the same list object the caller passed in, and filtering
     * clears and refills it.
     */
    private List<PollingBoothData> pollingBoothDataList;
    private Context mContext;
    private CallListener callListener;
    private ClickOnAssignLin clickOnAssignLin;
    /**
     * Unfiltered snapshot taken once in the constructor. Booths added to the caller's list outside
     * this adapter afterwards are not in it, so the filter never finds them.
     */
    private List<PollingBoothData> filterList;

    public PollingAsignedAdapter(Context context, List<PollingBoothData> pollingBoothDataList, ClickOnAssignLin clickOnAssignLin,
                                 CallListener callListener) {
        this.mContext = context;
        this.pollingBoothDataList = pollingBoothDataList;
        this.clickOnAssignLin = clickOnAssignLin;
        filterList = new ArrayList<>();
        filterList.addAll(pollingBoothDataList);
        this.callListener = callListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View viewHolder = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.polling_asign_booth_item_layout, parent, false);
        return new ViewHolder(viewHolder);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Reads from the displayed list, so positions refer to the filtered rows, not the
        // snapshot.
        PollingBoothData pollingBoothData = pollingBoothDataList.get(position);
        holder.mTxtPBName.setText("PB Name         : " + pollingBoothData.getPbName());
        holder.mTxtPollingBoothNo.setText("PB No              : " + pollingBoothData.getPbNumber());
        holder.mTxtPollingAddress.setText("PS Address    : " + pollingBoothData.getPbAddress());
        // A member line appears only when its phone number is non-null and non-empty; otherwise
        // the view is set to GONE so it takes no space. Both branches set visibility because a
        // recycled holder may still show the previous booth's member.
        if(pollingBoothData.getAssignedPhoneNumber() != null && !pollingBoothData.getAssignedPhoneNumber().isEmpty()) {
            holder.mTxtAssignedTo.setText("CBN ARMY  :" + pollingBoothData.getAssignedName() + " \nMobile :" + pollingBoothData.getAssignedPhoneNumber());
            holder.mTxtAssignedTo.setVisibility(View.VISIBLE);
        }
        else{
            holder.mTxtAssignedTo.setVisibility(View.GONE);
        }

        if(pollingBoothData.getAssignedPhoneNumber1() != null && !pollingBoothData.getAssignedPhoneNumber1().isEmpty()) {
            holder.mTxtAssignedTo1.setText("CBN ARMY  :" + pollingBoothData.getAssignedName1() + " \nMobile :" + pollingBoothData.getAssignedPhoneNumber1());
            holder.mTxtAssignedTo1.setVisibility(View.VISIBLE);
        }
        else{
            holder.mTxtAssignedTo1.setVisibility(View.GONE);
        }

        // Adds the underline flag so the assign text looks like a link.
        holder.mTxtAssignCBNArmy.setPaintFlags(holder.mTxtAssignedTo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.mTxtAssignCBNArmy.setText("Assign CBN ARMY Team");

        // Listeners are attached again on each bind so they capture this position's booth rather
        // than the one a recycled holder showed before.
        holder.mTxtAssignedTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callListener != null && pollingBoothData.getAssignedPhoneNumber() != null) {
                    callListener.callListener(pollingBoothData.getAssignedPhoneNumber());
                }
            }
        });

        holder.mTxtAssignedTo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callListener != null && pollingBoothData.getAssignedPhoneNumber1() != null) {
                    callListener.callListener(pollingBoothData.getAssignedPhoneNumber1());
                }
            }
        });

        holder.mTxtAssignCBNArmy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickOnAssignLin != null){
                    clickOnAssignLin.clickOnLinstener(pollingBoothData);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return pollingBoothDataList == null ? 0 : pollingBoothDataList.size();
    }

    /*
     * function to filter the polling booth list by the given query
     */
    public void alertFilter(String query) {
        // Lowercasing the query once lets it be compared with the lowercased names. For example,
        // "AB" becomes "ab" and matches a booth named "Abc School".
        query = query.toLowerCase();

        if (pollingBoothDataList != null)
            pollingBoothDataList.clear();
            //region [ get all search data based on user entered key word]
            if (query.length() == 0) {
                pollingBoothDataList.addAll(filterList);
            } else {
            // A booth is kept when any of its six checked fields contains the query, and null
            // fields are skipped. Because the checks are joined with OR, each booth is added at
            // most once.
            for (PollingBoothData booth : filterList) {
                // Booth number and phone numbers are matched as typed, since only names are
                // lowercased, so letters in a number only match in lowercase.
                if (booth.getPbNumber() != null && booth.getPbNumber().contains(query)
                        || (booth.getPbName() != null && booth.getPbName().toLowerCase().contains(query))
                        || (booth.getAssignedName() != null && booth.getAssignedName().toLowerCase().contains(query))
                        || (booth.getAssignedName1() != null && booth.getAssignedName1().toLowerCase().contains(query))
                        || (booth.getAssignedPhoneNumber1() != null && booth.getAssignedPhoneNumber1().contains(query))
                        || (booth.getAssignedPhoneNumber() != null && booth.getAssignedPhoneNumber().contains(query))) {
                    pollingBoothDataList.add(booth);
                }
            }
        }
        // Redraws all rows because the whole contents of the list may have changed.
        notifyDataSetChanged();
    }

    /**
     * Caches the six text views of one row so binding does not repeat the view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTxtPollingBoothNo, mTxtPollingAddress, mTxtAssignedTo, mTxtAssignedTo1, mTxtPBName, mTxtAssignCBNArmy;

        public ViewHolder(View itemView) {
            super(itemView);

            mTxtPollingBoothNo = itemView.findViewById(R.id.txt_polling_no);
            mTxtPollingAddress = itemView.findViewById(R.id.txt_address);
            mTxtAssignedTo = itemView.findViewById(R.id.txt_assigned);
            mTxtAssignedTo1 = itemView.findViewById(R.id.txt_assigned1);
            mTxtPBName = itemView.findViewById(R.id.txt_polling_name);
            mTxtAssignCBNArmy = itemView.findViewById(R.id.txt_assign_team);
        }
    }
}
