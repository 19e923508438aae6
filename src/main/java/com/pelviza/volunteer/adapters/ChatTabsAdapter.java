/*
 * Feeds a two-page chat pager: page 0 is the message list and page 1 is the contacts list. Each
 * page is built on demand by getItem.
 */
package com.pelviza.volunteer.adapters;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelviza.volunteer.chating.FragMessagesList;
import com.pelviza.volunteer.chating.FragMyAppContatcs;

public class ChatTabsAdapter extends FragmentStatePagerAdapter {
    /**
     * Only positions 0 and 1 yield a fragment, so this count must be at most 2.
     */
    int numOfTabs;

    public ChatTabsAdapter(FragmentManager fm, int NumberOfTabs) {
        super(fm);
        this.numOfTabs = NumberOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // A new fragment is made for each request. The pager calls this only when that page has no
        // saved fragment.
        switch (position) {
            case 0:
                FragMessagesList tab1 = new FragMessagesList();
                return tab1;
            case 1:
                FragMyAppContatcs tab2 = new FragMyAppContatcs();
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
