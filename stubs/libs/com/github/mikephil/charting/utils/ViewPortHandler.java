/*
 * Part of the stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer that no
 * registry here serves; see charts/Chart. Called members only.
 */
package com.github.mikephil.charting.utils;

/** The chart's drawing area, handed to value formatters; the stand-in passes none (null). */
public class ViewPortHandler {
}
