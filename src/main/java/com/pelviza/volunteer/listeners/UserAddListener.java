/*
 * Callback pair: onSuccess carries the resulting UserDetails, and onError carries nothing.
 */
package com.pelviza.volunteer.listeners;

import com.pelviza.volunteer.data.feedsdata.users.UserDetails;

public interface UserAddListener {
    void onSuccess(UserDetails userDetails);

    void onError();
}
