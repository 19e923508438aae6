/*
 * Feeds a two-page tab pager for an event's attendance. Page 0 shows the pending list and page 1
 * the attended list. Each page is a new FragEventAttendance that receives its list and the event
 * id.
 */
package com.pelviza.volunteer.adapters;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelviza.volunteer.data.feedsdata.eventattendance.Attendances;
import com.pelviza.volunteer.fragments.fragevents.FragEventAttendance;

import java.util.List;

public class AttendenceTapAdapter extends FragmentStatePagerAdapter {
    /**
     * The number of pages reported to the pager. Only positions 0 and 1 produce a fragment, so
     * this count must be at most 2.
     */
    int numOfTabs;
    List<Attendances> pendingList, attendedList;
    String evenId;

    public AttendenceTapAdapter(FragmentManager fm, int NumberOfTabs, List<Attendances> pendingList,
                                List<Attendances> attendedList, String eventId) {
        super(fm);
        this.numOfTabs = NumberOfTabs;
        this.attendedList = attendedList;
        this.pendingList = pendingList;
        this.evenId = eventId;
    }

    @Override
    public Fragment getItem(int position) {

        // The pager calls this only when it needs a page, and each call builds a fresh fragment
        // loaded with the lists as they were passed to the constructor.
        switch (position) {
            case 0:
                FragEventAttendance tab1 = new FragEventAttendance();
                tab1.setData(pendingList,evenId);
                return tab1;
            case 1:
                FragEventAttendance tab2 = new FragEventAttendance();
                tab2.setData(attendedList, evenId);
                return tab2;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }

    /**
     * Both overrides only defer to the base class, so pages keep their default position handling.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

}
