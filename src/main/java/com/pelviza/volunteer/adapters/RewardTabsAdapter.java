/*
 * Pager adapter for the reward tabs. Positions 0 and 1 show FragmentTabOne with tab1 and tab2.
 * Position 2 shows FragmentTabOne with tab3, or, when type is 4, a FragmentTasks set to pending
 * mode with no list passed. Positions beyond 2 return null, so numOfTabs has to be at most 3.
 */
package com.pelviza.volunteer.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelviza.volunteer.data.feedsdata.rewardsdetails.RewardDetails;
import com.pelviza.volunteer.fragments.FragmentTabOne;
import com.pelviza.volunteer.fragments.FragmentTasks;

import java.util.List;

public class RewardTabsAdapter extends FragmentStatePagerAdapter {

    int numOfTabs, type;

    List<RewardDetails> tab1, tab2, tab3;

    public RewardTabsAdapter(FragmentManager fm, int numOfTabs, int type, List<RewardDetails> tab1, List<RewardDetails> tab2, List<RewardDetails> tab3) {
        super(fm);

        this.numOfTabs = numOfTabs;
        this.type = type;

        this.tab1 = tab1;
        this.tab2 = tab2;
        this.tab3 = tab3;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                FragmentTabOne frag1 = new FragmentTabOne();
                frag1.setType(type,tab1);
                return frag1;
            case 1:
                FragmentTabOne frag2 = new FragmentTabOne();
                frag2.setType(type,tab2);
                return frag2;
            case 2:
                // type 4 shows the pending task list in the third tab

                if(type == 4){

                     // tab3 is not used in this case.
                     FragmentTasks frag4 = new FragmentTasks();
                    frag4.setPendingValue(true);
                     return frag4;

                } else{

                    FragmentTabOne frag3 = new FragmentTabOne();
                    frag3.setType(type,tab3);

                    return frag3;

                }

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // This count has to match the positions that getItem handles.
        return numOfTabs;
    }
}
