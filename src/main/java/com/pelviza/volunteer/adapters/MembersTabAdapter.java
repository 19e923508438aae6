package com.pelviza.volunteer.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelviza.volunteer.data.feedsdata.infodata.Info;
import com.pelviza.volunteer.fragments.fragevents.FragmentAcceptedMembers;

import java.util.List;

/**
 * Pager over an event's members: tab 0 accepted, 1 declined, 2 pending, each a
 * FragmentAcceptedMembers over its list (a null list shows none).
 */
public class MembersTabAdapter extends FragmentStatePagerAdapter {
    private int numOfTabs;
    private List<Info> accept, decline, pending;

    public MembersTabAdapter(FragmentManager fm, int numOfTabs, List<Info> accept, List<Info> decline, List<Info> pending) {
        super(fm);
        this.numOfTabs = numOfTabs;
        this.accept = accept;
        this.decline = decline;
        this.pending = pending;
    }

    @Override
    public Fragment getItem(int position) {
        FragmentAcceptedMembers tab = new FragmentAcceptedMembers();
        tab.setData(position == 0 ? accept : position == 1 ? decline : pending);
        return tab;
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }
}
