/*
 * Row-tap callback the two count fragments pass to the adapter.
 */
package com.pelviza.volunteer.reports.pollingboothassigment;

public interface PBLinsters {
    void clickOnItem(PollingAssignedUnAssignedData pendingList);
}
