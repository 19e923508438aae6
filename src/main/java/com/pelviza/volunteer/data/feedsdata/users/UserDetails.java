package com.pelviza.volunteer.data.feedsdata.users;

/**
 * A user as the user listeners (GetAllUsersLisenters, UserAddListener, UserDetailsListener) hand it
 * on. Nothing implements those listeners: the screens work with LoginUserDetails and
 * UserNumberDetails instead.
 */
public class UserDetails {
}
