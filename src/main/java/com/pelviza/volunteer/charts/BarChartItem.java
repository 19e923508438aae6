package com.pelviza.volunteer.charts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.pelviza.volunteer.R;

import java.util.ArrayList;

/**
 * Shows one bar chart under its title as a row of the dashboards' lists; labels.get(i) names the
 * bar at x = i.
 */
public class BarChartItem extends ChartItem {

    private final ArrayList<String> labels;
    private final String title;

    public BarChartItem(BarData cd, Context c, ArrayList<String> labels, String title) {
        super(cd);
        this.labels = labels;
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, Context c) {
        if (convertView == null) {
            convertView = LayoutInflater.from(c).inflate(R.layout.list_item_barchart, null);
        }
        ((TextView) convertView.findViewById(R.id.txt_bar_chat_name)).setText(title);
        BarChart chart = (BarChart) convertView.findViewById(R.id.chart);
        chart.getDescription().setEnabled(false);
        chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                return index >= 0 && index < labels.size() ? labels.get(index) : "";
            }
        });
        chart.setData((BarData) mChartData);
        chart.animateY(700);
        return convertView;
    }
}
