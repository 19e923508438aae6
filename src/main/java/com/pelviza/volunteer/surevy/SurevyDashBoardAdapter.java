/*
 * Shows one row per SurveyConsData entry, with a name, a count for each party column and a total.
 * The adapter keeps the list it is given, and a null list shows no rows.
 */
package com.pelviza.volunteer.surevy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;

import java.util.List;

public class SurevyDashBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ApprovedByAdapter";
    private Context mContext;
    private List<SurveyConsData> surveyConsDataList;

    /**
     * Keeps the given list reference; later changes to that list appear only after the caller
     * notifies the adapter.
     */
    public SurevyDashBoardAdapter(Context context, List<SurveyConsData> data) {
        mContext = context;
        surveyConsDataList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.survey_dash_board_item_layout, parent, false);
        // Each holder is inflated once and reused; it caches the eight text views, so binding does
        // no view lookups.
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mainHolder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) mainHolder;
        SurveyConsData surveyConsData = surveyConsDataList.get(position);
        // A null entry skips binding, so a recycled row keeps the text of whatever entry it showed
        // before.
        if (surveyConsData != null) {
            itemHolder.txtName.setText(surveyConsData.getName());
            // countText turns the count into text, blank when absent. Passing a bare int to setText
            // would be read as a resource id.
            itemHolder.txtTDP.setText(countText(surveyConsData.getTdpCount()));
            itemHolder.txtYSRCP.setText(countText(surveyConsData.getYsrcpCount()));
            itemHolder.txtJanasena.setText(countText(surveyConsData.getJanasenaCount()));
            itemHolder.txtCongress.setText(countText(surveyConsData.getCongressCount()));
            itemHolder.txtBJP.setText(countText(surveyConsData.getBjpCount()));
            itemHolder.txtOthers.setText(countText(surveyConsData.getOtherCount()));
            itemHolder.txtTotal.setText(countText(surveyConsData.getTotal()));

        }
    }

    /**
     * Accepts any boxed value: an Integer 12 becomes "12", and null becomes an empty string.
     */
    private static String countText(Object count) {
        return count == null ? "" : String.valueOf(count);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called.
        if (surveyConsDataList != null) {
            return surveyConsDataList.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the view lookups for one row. Each id must exist in the item layout, or its field is
     * null and binding fails.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        TextView txtTDP;
        TextView txtYSRCP;
        TextView txtJanasena;
        TextView txtCongress;
        TextView txtBJP;
        TextView txtOthers;
        TextView txtTotal;

        public ItemViewHolder(View view) {
            super(view);
            txtName = (TextView) view.findViewById(R.id.txt_district_name);
            txtTDP = (TextView) view.findViewById(R.id.txt_tdp);
            txtYSRCP = (TextView) view.findViewById(R.id.txt_ysr_cp);
            txtJanasena = (TextView) view.findViewById(R.id.txt_janasena);
            txtCongress = (TextView) view.findViewById(R.id.txt_congress);
            txtBJP = (TextView) view.findViewById(R.id.txt_bjp);
            txtOthers = (TextView) view.findViewById(R.id.txt_others);
            txtTotal = (TextView) view.findViewById(R.id.txt_total);
        }
    }
}
