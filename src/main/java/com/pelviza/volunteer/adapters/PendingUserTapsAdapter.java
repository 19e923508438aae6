/*
 * Pager adapter that builds the two pending-user tabs. Position 0 gets a FragFristLevelUsers fed
 * mFirstList, and position 1 gets a FragSecondLevelUsers fed mSecondList. The tab count comes from
 * the constructor, and getItem returns null past position 1, so that count has to stay within 2.
 */
package com.pelviza.volunteer.adapters;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelviza.volunteer.data.feedsdata.pendinglist.Response;
import com.pelviza.volunteer.fragments.fragpendinglist.FragFristLevelUsers;
import com.pelviza.volunteer.fragments.fragpendinglist.FragSecondLevelUsers;

import java.util.List;

public class PendingUserTapsAdapter extends FragmentStatePagerAdapter {
    int numOfTabs;

    List<Response> mFirstList, mSecondList;

    public PendingUserTapsAdapter(FragmentManager manager, int mNumOfTabs, List<Response> firstList, List<Response> secondList) {
        super(manager);

        this.numOfTabs = mNumOfTabs;

        this.mFirstList = firstList;
        this.mSecondList = secondList;

    }



    @Override
    public Fragment getItem(int position) {

        // A new fragment is created each time the pager asks, and its list is handed over through
        // setData rather than through arguments.
        switch (position) {
            case 0:
                FragFristLevelUsers frag1 = new FragFristLevelUsers();
                frag1.setData(mFirstList);
                return frag1;
            case 1:
                FragSecondLevelUsers frag2 = new FragSecondLevelUsers();
                frag2.setData(mSecondList);
                return frag2;
            default:
                return null;
        }

    }

    @Override
    public int getCount() {
        return numOfTabs;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Uses the default position policy, so existing fragments are kept in place when
     * notifyDataSetChanged is called.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }
}
