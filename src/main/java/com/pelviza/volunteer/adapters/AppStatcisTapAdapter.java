/*
 * Supplies the pages of a tab pager. Position 0 is a Twitter analysis fragment given twitterList,
 * and position 1 is a Facebook analysis fragment given fbList. The page count is whatever
 * numOfTabs the caller passes, and FragmentStatePagerAdapter calls getItem to create a fresh
 * fragment whenever a page is needed.
 */
package com.pelviza.volunteer.adapters;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelviza.volunteer.data.feedsdata.appstatics.StaticData;
import com.pelviza.volunteer.fragments.fragappanalysis.FragFBAnalysis;
import com.pelviza.volunteer.fragments.fragappanalysis.FragTwitterAnalysis;

import java.util.List;

public class AppStatcisTapAdapter extends FragmentStatePagerAdapter {

    int numOfTabs;
    List<StaticData> fbList;
    List<StaticData> twitterList;

    public AppStatcisTapAdapter(FragmentManager fm, int numOfTabs,
                                List<StaticData> fbList,List<StaticData> twitterList) {
        super(fm);
        this.numOfTabs = numOfTabs;
        this.fbList=fbList;
        this.twitterList=twitterList;
    }

    @Override
    public Fragment getItem(int position) {

        // Each call builds a new fragment and hands it its list through setData before returning
        // it; any position other than 0 or 1 reaches the default branch and returns null.
        switch (position) {
            case 0:
                FragTwitterAnalysis fragTwitterAnalysis=new FragTwitterAnalysis();
                fragTwitterAnalysis.setData(twitterList);
                return fragTwitterAnalysis;
            case 1:

                FragFBAnalysis fragFBAnalysis=new FragFBAnalysis();
                fragFBAnalysis.setData(fbList);
                return fragFBAnalysis;

            default:
                return null;
        }

    }

    @Override
    public int getCount() {
        // Only positions 0 and 1 yield a fragment, so this count has to stay at 2 or below.
        return numOfTabs;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The base returns POSITION_UNCHANGED, so notifyDataSetChanged keeps fragments that were
        // already created rather than rebuilding them.
        return super.getItemPosition(object);
    }
}
