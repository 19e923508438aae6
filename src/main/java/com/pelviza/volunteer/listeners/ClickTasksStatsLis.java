package com.pelviza.volunteer.listeners;

import com.pelviza.volunteer.data.feedsdata.appstatics.StaticData;

/**
 * Callback that passes the whole StaticData item.
 */
public interface ClickTasksStatsLis {
    void clickOnTask(StaticData staticData);
}
