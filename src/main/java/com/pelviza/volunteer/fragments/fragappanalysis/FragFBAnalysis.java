package com.pelviza.volunteer.fragments.fragappanalysis;

/**
 * The Facebook tab of the task statistics (AppStatcisTapAdapter page 1): the same list and drill-down
 * as the Twitter tab, FragTwitterAnalysis, over the Facebook tasks it is given with setData.
 */
public class FragFBAnalysis extends FragTwitterAnalysis {
}
