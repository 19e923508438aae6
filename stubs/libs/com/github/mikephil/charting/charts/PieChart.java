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
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/**
 * Slices clockwise from the top, each in its data set's colour with its label and value, around a
 * white hole holding the centre text; the legend, one row per slice, stands at the right. With
 * percent values on, each value is the slice's share of the whole, as a percentage, before it is
 * formatted.
 */
public class PieChart extends Chart<PieData> {

    private float mHoleRadius = 50f;
    private CharSequence mCenterText = "";
    private Typeface mCenterTextTypeface;
    private float mCenterTextSize = 12f;
    private boolean mUsePercentValues;
    private final float[] mExtraOffsets = new float[4];
    private int mEntryLabelColor = Color.WHITE;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The hole's radius, in percent of the pie's. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    /** The ring around the hole is not drawn by the stand-in. */
    public void setTransparentCircleRadius(float percent) {
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        mCenterTextTypeface = typeface;
    }

    public void setCenterTextSize(float sizeDp) {
        mCenterTextSize = sizeDp;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /** Room kept free around the pie, in dp: left, top, right, bottom. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawNoData(canvas)) return;
        PieDataSet set = mData.getDataSet();
        float total = 0;
        for (PieEntry e : set.getEntries()) total += Math.max(0, e.getValue());
        float left = dp(mExtraOffsets[0]), top = dp(mExtraOffsets[1]);
        float right = getWidth() - dp(mExtraOffsets[2]), bottom = getHeight() - dp(mExtraOffsets[3]);
        float radius = Math.min(right - left, bottom - top) / 2;
        float cx = (left + right) / 2, cy = (top + bottom) / 2;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float hole = radius * mHoleRadius / 100;
        float angle = -90;
        for (int i = 0; i < set.getEntries().size(); i++) {
            PieEntry e = set.getEntries().get(i);
            float sweep = total > 0 ? 360 * Math.max(0, e.getValue()) / total : 0;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            double middle = Math.toRadians(angle + sweep / 2);
            float textRadius = (radius + hole) / 2;
            float x = cx + (float) Math.cos(middle) * textRadius, y = cy + (float) Math.sin(middle) * textRadius;
            float value = mUsePercentValues && total > 0 ? 100 * e.getValue() / total : e.getValue();
            if (set.isDrawValuesEnabled()) {
                valuePaint();
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(valueText(value, e, 0), x, y + dp(12), mPaint);
            }
            labelPaint(mEntryLabelColor);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(e.getLabel(), x, y, mPaint);
            angle += sweep;
        }
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, hole, mPaint);
        TextPaint centre = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        centre.setTypeface(mCenterTextTypeface);
        centre.setTextSize(dp(mCenterTextSize));
        StaticLayout layout = new StaticLayout(mCenterText, centre, (int) (hole * 1.4f),
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        canvas.save();
        canvas.translate(cx - layout.getWidth() / 2f, cy - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restore();
        labelPaint(Color.DKGRAY);
        float widest = 0;
        for (PieEntry e : set.getEntries()) widest = Math.max(widest, mPaint.measureText(e.getLabel()));
        for (int i = 0; i < set.getEntries().size(); i++) {
            float y = dp(16) + i * dp(16);
            float x = Math.min(right + dp(4), getWidth() - widest - dp(17));
            mPaint.setColor(set.getColor(i));
            canvas.drawRect(x, y - dp(9), x + dp(9), y, mPaint);
            labelPaint(Color.DKGRAY);
            mPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(set.getEntries().get(i).getLabel(), x + dp(13), y, mPaint);
        }
    }
}
