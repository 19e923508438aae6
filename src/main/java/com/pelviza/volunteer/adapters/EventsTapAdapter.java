/*
 * Supplies the pages of a tabbed pager of events: page 0 shows today's events, page 1 the upcoming
 * ones and page 2 the completed ones. Each getItem call builds a new fragment and hands it the
 * list currently stored for that page. Callers swap the three lists with setDataEventData and then
 * call notifyDataSetChanged. Because getItemPosition answers POSITION_NONE, the pager drops every
 * existing page and asks getItem again, so the new lists reach fresh fragments.
 */
package com.pelviza.volunteer.adapters;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelviza.volunteer.data.feedsdata.events.CreateEvent;
import com.pelviza.volunteer.fragments.fragevents.FragmentCompletedEvents;
import com.pelviza.volunteer.fragments.fragevents.FragmentTodaysEvent;
import com.pelviza.volunteer.fragments.fragevents.FragmentUpcomingEvents;

import java.util.List;

public class EventsTapAdapter extends FragmentStatePagerAdapter {

    /**
     * This is the page count reported to the pager; getItem builds pages only for positions 0, 1
     * and 2, so this value should be at most 3.
     */
    int numOfTabs;
    List<CreateEvent> todayEvent, completedEvent, upcomingEvent;

    public EventsTapAdapter(FragmentManager fm, int numOfTabs, List<CreateEvent> todayEvent, List<CreateEvent> upcomingEvent, List<CreateEvent> completedEvent) {

        super(fm);
        this.numOfTabs = numOfTabs;
        this.todayEvent = todayEvent;
        this.completedEvent = completedEvent;
        this.upcomingEvent = upcomingEvent;

    }

    /**
     * The arguments are in the order today, upcoming, completed, matching the constructor; the new
     * lists appear only after notifyDataSetChanged rebuilds the pages.
     */
    public void setDataEventData(List<CreateEvent> todayData, List<CreateEvent> upcomingData, List<CreateEvent> completedData) {

        this.todayEvent = todayData;
        this.completedEvent = completedData;
        this.upcomingEvent = upcomingData;

    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {

            case 0:

                FragmentTodaysEvent todaysEvent = new FragmentTodaysEvent();
                todaysEvent.setTodaysEvents(todayEvent);
                return todaysEvent;

            case 1:

                FragmentUpcomingEvents upcomingEvents = new FragmentUpcomingEvents();
                upcomingEvents.setUpcomingEvents(upcomingEvent);
                return upcomingEvents;

            case 2:
                FragmentCompletedEvents completedEvents = new FragmentCompletedEvents();
                completedEvents.setCompletedEvents(completedEvent);
                return completedEvents;

        }
        return null;
    }

    @Override
    public int getCount() {

        return numOfTabs;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every current fragment as stale, so each notifyDataSetChanged
        // recreates all pages instead of keeping fragments that still hold the old lists.
        return POSITION_NONE;
    }
}
