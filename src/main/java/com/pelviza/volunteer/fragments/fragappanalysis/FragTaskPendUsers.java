package com.pelviza.volunteer.fragments.fragappanalysis;

import android.content.Context;

import com.pelviza.volunteer.data.feedsdata.villageusers.UserData;
import com.pelviza.volunteer.fragments.taskcomdetails.FragTaskUsers;
import com.pelviza.volunteer.listeners.TeamUserListeners;

import java.util.ArrayList;
import java.util.List;

/**
 * The pending tab of a village's users for a task (TaskUsersMainAdapter page 0): the users of
 * FragTaskUsers, with its arguments, who have not done the task yet.
 */
public class FragTaskPendUsers extends FragTaskUsers {

    /** The status of the users this tab shows. */
    protected String status() {
        return "Pending";
    }

    @Override
    public void setDataToRecyecleView(Context context, List<UserData> users, TeamUserListeners listener) {
        List<UserData> shown = new ArrayList<>();
        for (UserData user : users) {
            if (status().equalsIgnoreCase(user.getStatus())) shown.add(user);
        }
        super.setDataToRecyecleView(context, shown, listener);
    }
}
