/*
 * Supplies the fragments for a tab pager: position 0 is the team fragment, 1 the contacts section
 * and 2 the assigned-to fragment. The number of tabs comes from the caller through the
 * constructor.
 */
package com.pelviza.volunteer.adapters;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelviza.volunteer.fragments.mytenfrag.FragMyAssignedTo;
import com.pelviza.volunteer.fragments.mytenfrag.FragMyTenTeamAssingedTo;
import com.pelviza.volunteer.fragments.mytenfrag.FragSectionMyContacts;

public class MyTenTapsAdapters extends FragmentStatePagerAdapter {
    int numOfTabs;

    public MyTenTapsAdapters(FragmentManager fm, int tabCount) {
        super(fm);
        numOfTabs = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls getItem only when it holds no fragment or saved state
        // for a position, so a new instance is built on each call.
        switch (position) {
            case 0:
                FragMyTenTeamAssingedTo fragMyTenTeam = new FragMyTenTeamAssingedTo();
                return fragMyTenTeam;
            case 1:
                FragSectionMyContacts fragMyAssinged = new FragSectionMyContacts();
                return fragMyAssinged;
            case 2:
                FragMyAssignedTo fragMyAssinto = new FragMyAssignedTo();
                return fragMyAssinto;
            // The pager only asks for positions below getCount, so tabCount decides whether this
            // branch is ever reached.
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

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }
}
