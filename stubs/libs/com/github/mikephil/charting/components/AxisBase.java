/*
 * Part of the stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer that no
 * registry here serves; see charts/Chart. Called members only.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** An axis: the formatter that turns its values into labels. */
public abstract class AxisBase {

    private IAxisValueFormatter mValueFormatter;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
