/*
 * Supplies the two pages of the received-referrals pager. Each page is a fresh list fragment,
 * seeded with the matching list before it is attached. Both lists are kept in fields, so pages
 * that FragmentStatePagerAdapter recreates later get the same data; setdata replaces them for
 * pages built afterwards.
 */
package com.pelviza.volunteer.tsreg.refferal;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelviza.volunteer.tsreg.data.UnAssingedPojo;

import java.util.List;

public class RecRefTabAdpater extends FragmentStatePagerAdapter {


    List<UnAssingedPojo> unassignedUsersList, assignedUsersList;

    public RecRefTabAdpater(FragmentManager fm, List<UnAssingedPojo> unassignedUsersList, List<UnAssingedPojo> assignedUsersList) {
        super(fm);
        this.assignedUsersList = assignedUsersList;
        this.unassignedUsersList = unassignedUsersList;
    }


    @Override
    public Fragment getItem(int position) {
        // Page order must match the tabs: 0 is unassigned and 1 is assigned. getCount returns 2,
        // so the pager never reaches the default branch.
        switch (position) {
            case 0:
                FragTSUnAssingedUsers unassignedFragment = new FragTSUnAssingedUsers();
                unassignedFragment.setUnassignedList(unassignedUsersList);
                return unassignedFragment;
            case 1:
                FragTSRefAssingedUser assignedFragment = new FragTSRefAssingedUser();
                assignedFragment.setAssignedList(assignedUsersList);
                return assignedFragment;
            default:
                return new Fragment();
        }
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    public void setdata(List<UnAssingedPojo> unassignedUsersList, List<UnAssingedPojo> assignedUsersList) {
        this.assignedUsersList = assignedUsersList;
        this.unassignedUsersList = unassignedUsersList;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
