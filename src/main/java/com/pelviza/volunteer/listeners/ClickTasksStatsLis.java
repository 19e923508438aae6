package com.pelviza.volunteer.listeners;

import com.pelviza.volunteer.data.feedsdata.appstatics.StaticData;

/**
 * Callback that passes the whole StaticData item, despite the parameter name id.
 */
public interface ClickTasksStatsLis {
    void clickOnTask(StaticData id);
}
