/*
 * Part of the stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer that no
 * registry here serves. It keeps what the app gives it and draws it plainly: solid bars, lines and
 * slices with their labels and values, so a picture of the screen shows the numbers. Called members
 * only.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;

/**
 * What every chart view shares: its data, description and legend, and the paint and wording of the
 * values it writes on the chart.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Draws the chart again; the stand-in shows the final state at once, without moving it. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** The value's text: the data's formatter's, or the number itself without a ".0". */
    protected String valueText(float value, Entry entry, int dataSetIndex) {
        if (mData.getValueFormatter() != null) {
            return mData.getValueFormatter().getFormattedValue(value, entry, dataSetIndex, null);
        }
        return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    /** Sets the paint up for the data's value labels. */
    protected void valuePaint() {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTypeface(mData.getValueTypeface());
        mPaint.setTextSize(dp(mData.getValueTextSize()));
        mPaint.setColor(mData.getValueTextColor());
    }

    /** Sets the paint up for labels and the legend. */
    protected void labelPaint(int color) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTypeface(null);
        mPaint.setTextSize(dp(11));
        mPaint.setColor(color);
    }

    protected boolean drawNoData(android.graphics.Canvas canvas) {
        if (mData != null) return false;
        labelPaint(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
        return true;
    }
}
