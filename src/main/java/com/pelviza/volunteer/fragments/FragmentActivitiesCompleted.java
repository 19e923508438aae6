package com.pelviza.volunteer.fragments;

import android.os.Bundle;

/**
 * The user's tasks done: the task breakdown of the rewards (type 4: all, completed and pending
 * tasks). Opened from the profile, FragmentUserRank.
 */
public class FragmentActivitiesCompleted extends FragmentRewardCompleteDetails {

    public FragmentActivitiesCompleted() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        setArguments(bundle);
    }
}
