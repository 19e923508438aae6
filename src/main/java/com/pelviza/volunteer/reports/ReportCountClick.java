/*
 * Callback contract handing a ReportsAll item to whoever implements clickOnReport.
 */
package com.pelviza.volunteer.reports;

import com.pelviza.volunteer.reports.data.ReportsAll;

public interface ReportCountClick {
    void clickOnReport(ReportsAll reportsAll);
}
