package com.pelviza.volunteer.fragments.fragappanalysis;

import com.pelviza.volunteer.fragments.taskcomdetails.FragTaskList;

/**
 * The home list's App analysis: the task statistics with their Twitter and Facebook tabs
 * (FragTaskList), opened without a date range, so for today.
 */
public class FragAppAnalysisTaps extends FragTaskList {
}
