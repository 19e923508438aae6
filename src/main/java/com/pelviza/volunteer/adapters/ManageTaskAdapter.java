/*
 * Supplies a two-page pager of tasks: page 0 holds FragmentFacebookTasks and page 1
 * FragmentTwitterTasks, each built fresh by getItem with the list stored at that moment. setdata
 * replaces both lists. Because getItemPosition keeps the library default, existing pages stay
 * after notifyDataSetChanged, and only fragments created later receive the new lists.
 */
package com.pelviza.volunteer.adapters;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelviza.volunteer.data.feedsdata.usertasks.Response;
import com.pelviza.volunteer.fragments.managetasks.FragmentFacebookTasks;
import com.pelviza.volunteer.fragments.managetasks.FragmentTwitterTasks;

import java.util.List;

public class ManageTaskAdapter extends FragmentStatePagerAdapter {

    List<Response> facebookTask;
    List<Response> twitterTask;

    public ManageTaskAdapter(FragmentManager fm,List<Response> facebookTask, List<Response> twitterTask) {
        super(fm);

        this.facebookTask = facebookTask;
        this.twitterTask = twitterTask;

    }


    @Override
    public Fragment getItem(int position) {

        switch (position) {

            case 0:

                FragmentFacebookTasks facebookTasks = new FragmentFacebookTasks();

                facebookTasks.setTasks(facebookTask);

                return facebookTasks;
            case 1:

                FragmentTwitterTasks twitterTasks = new FragmentTwitterTasks();

                twitterTasks.setTasks(twitterTask);

                return twitterTasks;
        }
        // Positions other than 0 and 1 get an empty fragment; getCount keeps the pager to those
        // two.
        return new Fragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // FragmentStatePagerAdapter inherits POSITION_UNCHANGED here, so pages already created
        // keep their task lists.
        return super.getItemPosition(object);
    }

    public void setdata(List<Response> facebook, List<Response> twitter) {

        this.facebookTask = facebook;
        this.twitterTask = twitter;

    }
}
