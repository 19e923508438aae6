/*
 * Part of the stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer that no
 * registry here serves; see charts/Chart. Called members only.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * The points of one line. No chart of the app draws a line, so its width, circles and highlight
 * colour are accepted and kept nowhere.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setLineWidth(float widthDp) {
    }

    public void setCircleRadius(float radiusDp) {
    }

    public void setCircleColor(int color) {
    }

    public void setHighLightColor(int color) {
    }
}
