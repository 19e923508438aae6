/*
 * Shows one read-only row per report entry with its district, constituency and count. Tapping a
 * row passes that entry to the click callback.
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
import com.pelviza.volunteer.reports.ReportCountClick;
import com.pelviza.volunteer.reports.data.ReportsAll;

import java.util.List;

public class ReportsCountAdapter extends RecyclerView.Adapter<ReportsCountAdapter.ViewHolder> {
    private Context mContext;
    private List<ReportsAll> reportsAllList;
    private ReportCountClick mReportCountClick;

    /**
     * The callback may be null; taps are then ignored.
     */
    public ReportsCountAdapter(Context mContext, List<ReportsAll> reportsAllList, ReportCountClick reportCountClick) {
        this.mContext = mContext;
        this.reportsAllList = reportsAllList;
        this.mReportCountClick = reportCountClick;
    }

    @NonNull
    @Override
    public ReportsCountAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reports_all_item, parent, false);
        return new ReportsCountAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportsCountAdapter.ViewHolder holder, int position) {
        final ReportsAll reportsAll = reportsAllList.get(position);

        holder.mTxtDistrict.setText(reportsAll.getDistrict());
        holder.mTxtCon.setText(reportsAll.getConstituency());
        // When the count is null the text is cleared, so a recycled holder does not show
        // the count from an earlier row.
        if (reportsAll.getCount() != null) {
            // Concatenating with an empty string turns the count into text, so setText receives a
            // CharSequence.
            holder.mTxtCount.setText("" + reportsAll.getCount());
        } else {
            holder.mTxtCount.setText("");
        }

        // A new listener is set on every bind and captures this position's item, so a recycled row
        // reports the entry it now shows rather than an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mReportCountClick != null) {
                    mReportCountClick.clickOnReport(reportsAll);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows instead of failing.
        return reportsAllList == null ? 0 : reportsAllList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The three text views are looked up once per inflated row, and later binds reuse them.
         */
        TextView mTxtDistrict, mTxtCon, mTxtCount;

        public ViewHolder(View view) {
            super(view);

            mTxtDistrict = view.findViewById(R.id.txt_dis);
            mTxtCon = view.findViewById(R.id.txt_con);
            mTxtCount = view.findViewById(R.id.txt_count);
        }
    }
}
