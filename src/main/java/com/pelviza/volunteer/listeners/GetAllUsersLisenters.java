/*
 * Callback that delivers a whole List of UserDetails in a single call.
 */
package com.pelviza.volunteer.listeners;

import com.pelviza.volunteer.data.feedsdata.users.UserDetails;

import java.util.List;

public interface GetAllUsersLisenters {
    void getUserList(List<UserDetails> usersList);
}
