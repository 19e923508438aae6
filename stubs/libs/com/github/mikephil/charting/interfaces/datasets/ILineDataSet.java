/*
 * Part of the stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer that no
 * registry here serves; see charts/Chart. Called members only.
 */
package com.github.mikephil.charting.interfaces.datasets;

/** A data set of a line chart (LineDataSet). */
public interface ILineDataSet {
}
