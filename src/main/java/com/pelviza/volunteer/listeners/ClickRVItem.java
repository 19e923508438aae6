/*
 * Callback that passes only the clicked item's id as a string.
 */
package com.pelviza.volunteer.listeners;

public interface ClickRVItem {
    void clickOnRVItem(String id);
}
