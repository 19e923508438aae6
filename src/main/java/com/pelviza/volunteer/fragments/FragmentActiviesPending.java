package com.pelviza.volunteer.fragments;

/**
 * The user's tasks still pending: the task screen in pending mode (all the user's tasks, with the
 * back arrow). Opened from the profile, FragmentUserRank.
 */
public class FragmentActiviesPending extends FragmentTasks {

    public FragmentActiviesPending() {
        setPendingValue(true);
    }
}
