package com.pelviza.volunteer.fragments.fragappanalysis;

/**
 * The completed tab of a village's users for a task (TaskUsersMainAdapter page 1): those who have
 * done it.
 */
public class FragTaskCompletedUsers extends FragTaskPendUsers {

    @Override
    protected String status() {
        return "Completed";
    }
}
