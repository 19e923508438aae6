/*
 * Part of the stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer that no
 * registry here serves; see charts/Chart. Called members only.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/** Ready sets of distinct colours for data sets. */
public class ColorTemplate {

    /** Five strong colours, far apart, that white or black text stays readable on. */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(76, 175, 80), Color.rgb(255, 193, 7), Color.rgb(33, 150, 243),
            Color.rgb(244, 67, 54), Color.rgb(156, 39, 176)};
    /** Five lighter colours. */
    public static final int[] PASTEL_COLORS = {
            Color.rgb(129, 199, 132), Color.rgb(100, 181, 246), Color.rgb(255, 183, 77),
            Color.rgb(229, 115, 115), Color.rgb(186, 104, 200)};

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
