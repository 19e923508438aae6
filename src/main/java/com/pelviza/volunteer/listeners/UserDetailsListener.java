/*
 * Callback that delivers one UserDetails object to its implementer.
 */
package com.pelviza.volunteer.listeners;

import com.pelviza.volunteer.data.feedsdata.users.UserDetails;

public interface UserDetailsListener {
    void getUserDetailsByValue(UserDetails userDetails);
}
