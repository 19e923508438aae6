/*
 * Backs a two-tab pager: position 0 builds a FragTaskDetailsTab1 given the pending list, type and
 * likeOrComment, and position 1 a FragTaskDetailsTab2 given the completed list and type.
 * FragmentStatePagerAdapter calls getItem only when it needs a new fragment, so the data is handed
 * over at fragment creation.
 */
package com.pelviza.volunteer.adapters;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelviza.volunteer.data.feedsdata.twitterinfo.TwitterResponse;
import com.pelviza.volunteer.fragments.fragtaskdetails.FragTaskDetailsTab1;
import com.pelviza.volunteer.fragments.fragtaskdetails.FragTaskDetailsTab2;

import java.util.List;

public class TaskDetailsTabsAdapter extends FragmentStatePagerAdapter {

    int numOfTabs;
    private int type;
    private int likeOrComment;
    List<TwitterResponse> mPending;
    List<TwitterResponse> mCompleted;

    /**
     * The constructor takes the completed list before the pending one. getCount reports numTabs as
     * given, while getItem builds fragments only for positions 0 and 1.
     */
    public TaskDetailsTabsAdapter(FragmentManager fme, int numTabs, List<TwitterResponse> mCompleted, List<TwitterResponse> mPending,int type,int likeOrComment) {
        super(fme);
        this.numOfTabs = numTabs;
        this.mCompleted = mCompleted;
        this.mPending = mPending;
        this.type = type;
        this.likeOrComment = likeOrComment;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                FragTaskDetailsTab1 fragTaskDetailsTab1 = new FragTaskDetailsTab1();
                fragTaskDetailsTab1.setData(mPending,type,likeOrComment);
                return fragTaskDetailsTab1;
            case 1:
                FragTaskDetailsTab2 fragTaskDetailsTab2 = new FragTaskDetailsTab2();
                fragTaskDetailsTab2.setData(mCompleted,type);
                return fragTaskDetailsTab2;
        }
        // Any position other than 0 or 1 yields null.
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


    /**
     * Defers to the superclass, which reports fragments as unchanged, so notifyDataSetChanged
     * keeps existing tabs instead of recreating them.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }
}
