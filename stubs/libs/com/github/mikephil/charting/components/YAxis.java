/*
 * Part of the stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer that no
 * registry here serves; see charts/Chart. Called members only.
 */
package com.github.mikephil.charting.components;

/** The y axis; a data set names the one it belongs to (the stand-in draws all from zero, at the left). */
public class YAxis {

    public enum AxisDependency {LEFT, RIGHT}
}
