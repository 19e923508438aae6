/*
 * Declares the callback that receives the polling booth a user clicked.
 */
package com.pelviza.volunteer.reports.assigned;

public interface ClickOnAssignLin {
    public void clickOnLinstener(PollingBoothData pollingBoothData);
}
