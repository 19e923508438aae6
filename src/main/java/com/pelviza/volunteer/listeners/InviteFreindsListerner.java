package com.pelviza.volunteer.listeners;

/**
 * Callback that carries the phone number, name and contact id used for one invite.
 */
public interface InviteFreindsListerner {
    void inviteFriend(String phoneNumber, String name, String contactId);
}
