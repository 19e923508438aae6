package com.pelviza.volunteer.data.feedsdata;

/**
 * A friend invited to the app. FragmentInviteFriends keeps an unused list of them and works with
 * ContactData rows instead.
 */
public class InviteFriends {
}
