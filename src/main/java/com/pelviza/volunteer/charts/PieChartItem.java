/*
 * Renders one pie chart of social-account counts as a row for ChartDataAdapter. The constructor
 * loads the typeface and builds the centre text once from the user total. getView inflates a new
 * row or reuses one through ViewHolder, then reapplies all styling and data on every bind, because
 * a recycled row may have shown another item.
 */
package com.pelviza.volunteer.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieChartItem extends ChartItem {

    private SpannableString mCenterText;
    private Typeface mTf;
    private Context mContext;
    private int total;
    private String pieChatName;
    /**
     * total and mContext must be assigned before generateCenterText runs, since it reads both;
     * pieChatName is only used later in getView.
     */
    public PieChartItem(ChartData<?> cd, Context c,String pieChatName,int total) {
        super(cd);
        mTf = Typeface.createFromAsset(c.getAssets(), "OpenSans-Regular.ttf");
        this.total= total;
        this.mContext=c;
        mCenterText=generateCenterText();
        this.pieChatName =pieChatName;
    }

    @Override
    public int getItemType() {
        // Type 2 must stay below the adapter's view type count of 4.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, Context c) {

        ViewHolder holder;

        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(c).inflate(
                    R.layout.list_item_piechart, null);
            holder.chart = (PieChart) convertView.findViewById(R.id.chart);
            holder.mTxtView = (TextView) convertView.findViewById(R.id.txt_pie_chat_name);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All the settings below are reapplied on every bind, so a reused row never keeps another
        // item's chart state.
        holder.mTxtView.setText(pieChatName);
        holder.mTxtView.setTextColor(ColorTemplate.PASTEL_COLORS[1]);
        // apply styling
        holder.chart.getDescription().setEnabled(false);
        holder.chart.setHoleRadius(52f);
        holder.chart.setTransparentCircleRadius(57f);
        holder.chart.setCenterText(mCenterText);
        holder.chart.setCenterTextTypeface(mTf);
        holder.chart.setCenterTextSize(9f);
        // Percent mode sizes the slices as shares of the whole, but the formatter below prints
        // each entry's raw y value. For example, counts 30, 10 and 10 fill 60%, 20% and 20% of the
        // circle yet are labelled 30, 10 and 10.
        holder.chart.setUsePercentValues(true);
        // The large right offset of 50 leaves room for the legend, which sits at the top right
        // outside the chart area.
        holder.chart.setExtraOffsets(5, 10, 50, 10);
        holder.chart.setEntryLabelColor(Color.RED);
        // show the raw count instead of the percentage
        mChartData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "" + (int) entry.getY();
            }
        });
        mChartData.setValueTypeface(mTf);
        mChartData.setValueTextSize(11f);
        mChartData.setValueTextColor(Color.RED);

        // set data
        holder.chart.setData((PieData) mChartData);


        Legend l = holder.chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // The 900 ms animation replays every time the row is bound, for example when it scrolls
        // back into view.
        holder.chart.animateY(900);

        return convertView;
    }

    /**
     * Spans are placed by character index. Indices 0 to 8 cover the eight-character first line at
     * double size. Indices 8 to 20 cover the newline and the second line in holo blue at normal
     * size. Index 20 to the end covers the final newline and the count at 2.5 times size. With
     * total 1500, the text has length 25, so the last spans run from 20 to 25.
     */
    private SpannableString generateCenterText() {
        SpannableString s = new SpannableString("Team Ace\nTotal Users\n"+total);
        s.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.yellow_color)), 0, 8, 0);
        s.setSpan(new RelativeSizeSpan(2f), 0, 8, 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 8, 20, 0);
        s.setSpan(new RelativeSizeSpan(1f), 0, 20, 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.VORDIPLOM_COLORS[2]), 20, s.length() , 0);
        s.setSpan(new RelativeSizeSpan(2.5f), 20, s.length(), 0);
        return s;
    }

    private static class ViewHolder {
        PieChart chart;
        TextView mTxtView;
    }

}
