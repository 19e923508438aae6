package com.pelviza.volunteer.charts;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;

/**
 * One chart as a row of the dashboards' lists: it keeps its data and builds its own row view.
 * getItemType tells the list which rows may be recycled for each other (0 to 3).
 */
public abstract class ChartItem {

    protected ChartData<?> mChartData;

    public ChartItem(ChartData<?> cd) {
        this.mChartData = cd;
    }

    public abstract int getItemType();

    public abstract View getView(int position, View convertView, Context c);
}
