/*
 * Callback interface whose implementer receives either a ConProfilePojo or a DailyReportsPojo
 * item.
 */
package com.pelviza.volunteer.reports.displayAdapter;

import com.pelviza.volunteer.reports.data.ConProfilePojo;
import com.pelviza.volunteer.reports.data.DailyReportsPojo;

public interface ClickOnProfileRv {
    void clickOnConProfile(ConProfilePojo profilePojo);

    void clickOnDailyReport(DailyReportsPojo dailyReportsPojo);
}
