/*
 * Shows DailyReportsPojo items as RecyclerView rows, each with its creator, its area (mandal and
 * village) and its date. Rows are inflated in onCreateViewHolder, whose ViewHolder finds the three
 * text views once. onBindViewHolder fills those views for each position. Tapping a row hands that
 * report to clickOnDailyReport on the ClickOnProfileRv callback, when one was given.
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
import com.pelviza.volunteer.reports.data.DailyReportsPojo;
import com.pelviza.volunteer.reports.displayAdapter.ClickOnProfileRv;

import java.util.List;

public class DailyReportsDisAdapter extends RecyclerView.Adapter<DailyReportsDisAdapter.ViewHolder> {


    private Context mContext;
    private List<DailyReportsPojo> dailyReportsPojoList;
    private ClickOnProfileRv clickOnProfileRv;


    public DailyReportsDisAdapter(Context mContext, List<DailyReportsPojo> dailyReportsPojoList, ClickOnProfileRv clickOnProfileRv) {
        this.mContext = mContext;
        // Kept by reference, so edits the caller makes to the list appear after it notifies the
        // adapter.
        this.dailyReportsPojoList = dailyReportsPojoList;
        this.clickOnProfileRv = clickOnProfileRv;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.daily_report_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        final DailyReportsPojo dailyReportsPojo = dailyReportsPojoList.get(position);

        // Replaced on every bind so that a recycled row reports the report now at its position,
        // not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A null callback is allowed and makes taps a no-op.
                if (clickOnProfileRv != null) {
                    clickOnProfileRv.clickOnDailyReport(dailyReportsPojo);
                }

            }
        });

        holder.mTxtCreatedBy.setText("Created By " + dailyReportsPojo.getCreatedBy());
        // Joins mandal and village with fixed suffixes, so mandal X and village Y give "X (M) Y
        // (V)".
        holder.mTxtArea.setText(dailyReportsPojo.getMandal() + " (M) " + dailyReportsPojo.getVillage() + " (V)");
        holder.mTxtDate.setText("Date : " + dailyReportsPojo.getCreatedDate());

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        return dailyReportsPojoList == null ? 0 : dailyReportsPojoList.size();
    }

    /**
     * Caches the three text views of a row; the area text goes into the view with id txt_mandal.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTxtArea, mTxtDate, mTxtCreatedBy;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtArea = itemView.findViewById(R.id.txt_mandal);
            mTxtDate = itemView.findViewById(R.id.txt_date);
            mTxtCreatedBy = itemView.findViewById(R.id.text_created_by);
        }

    }
}
