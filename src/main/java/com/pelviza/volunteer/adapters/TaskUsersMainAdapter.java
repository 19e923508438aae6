/*
 * Supplies a new fragment per pager tab: FragTaskPendUsers at position 0 and
 * FragTaskCompletedUsers at position 1, with no data passed to either. getCount returns the tab
 * count given to the constructor, and getItem returns null for any other position.
 */
package com.pelviza.volunteer.adapters;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelviza.volunteer.fragments.fragappanalysis.FragTaskCompletedUsers;
import com.pelviza.volunteer.fragments.fragappanalysis.FragTaskPendUsers;

public class TaskUsersMainAdapter extends FragmentStatePagerAdapter {

    int numOfTabs;

    public TaskUsersMainAdapter(FragmentManager fme, int numTabs) {
        super(fme);
        this.numOfTabs = numTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                FragTaskPendUsers fragTaskPendUsers = new FragTaskPendUsers();
                return fragTaskPendUsers;
            case 1:
                FragTaskCompletedUsers fragTaskCompletedUsers = new FragTaskCompletedUsers();
                return fragTaskCompletedUsers;

        }
        return null;
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }

    /**
     * Only delegates; the superclass then makes the pager re-query getItemPosition for each
     * fragment.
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
