package com.pelviza.volunteer.listeners;

/**
 * Callback that carries the pass code, email and name used for one invite.
 */
public interface InviteFreindsListerner {
    void inviteFriend(String passCode, String email, String name);
}
