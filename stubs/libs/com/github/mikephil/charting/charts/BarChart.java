/*
 * Part of the stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer that no
 * registry here serves. It keeps what the app gives it and draws it plainly: solid bars, lines and
 * slices with their labels and values, so a picture of the screen shows the numbers. Called members
 * only.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Vertical bars from zero, one per entry at its x, each in its data set's colour with its value on
 * top and its x label (the x axis' formatter's, else the x itself) below; the data sets' labels
 * make the legend under the chart.
 */
public class BarChart extends Chart<BarData> {

    private final XAxis mXAxis = new XAxis();

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawNoData(canvas)) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0;
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) return;
        if (maxY <= 0) maxY = 1;
        float left = dp(16), right = getWidth() - dp(16), top = dp(24), bottom = getHeight() - dp(44);
        float unit = (right - left) / (maxX - minX + 1);
        labelPaint(Color.DKGRAY);
        canvas.drawLine(left, bottom, right, bottom, mPaint);
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            BarDataSet set = mData.getDataSets().get(s);
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry e = set.getEntries().get(i);
                float centre = left + (e.getX() - minX + 0.5f) * unit;
                float half = unit * mData.getBarWidth() / 2;
                float barTop = bottom - (bottom - top) * Math.max(0, e.getY()) / maxY;
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(centre - half, barTop, centre + half, bottom, mPaint);
                if (set.isDrawValuesEnabled()) {
                    valuePaint();
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(valueText(e.getY(), e, s), centre, barTop - dp(4), mPaint);
                }
                labelPaint(Color.DKGRAY);
                mPaint.setTextAlign(Paint.Align.CENTER);
                String label = mXAxis.getValueFormatter() != null
                        ? mXAxis.getValueFormatter().getFormattedValue(e.getX(), mXAxis) : valueText(e.getX(), e, s);
                canvas.drawText(label, centre, bottom + dp(14), mPaint);
            }
            mPaint.setTextAlign(Paint.Align.LEFT);
            float y = getHeight() - dp(8);
            mPaint.setColor(set.getColor(0));
            canvas.drawRect(left, y - dp(9), left + dp(9), y, mPaint);
            labelPaint(Color.DKGRAY);
            canvas.drawText(set.getLabel(), left + dp(13), y, mPaint);
        }
    }
}
