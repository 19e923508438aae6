/*
 * Part of the stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer that no
 * registry here serves; see charts/Chart. Called members only.
 */
package com.github.mikephil.charting.components;

/** The chart's description: the stand-in writes none, so there is nothing to switch off. */
public class Description {

    public void setEnabled(boolean enabled) {
    }
}
