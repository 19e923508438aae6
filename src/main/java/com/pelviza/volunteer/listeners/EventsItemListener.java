/*
 * Callback that passes the whole CreateEvent item for a clicked event.
 */
package com.pelviza.volunteer.listeners;

import com.pelviza.volunteer.data.feedsdata.events.CreateEvent;

public interface EventsItemListener {
    void clickOnEventItem(CreateEvent createEvent);
}
