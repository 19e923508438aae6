/*
 * Callback that passes the usertasks Response object of a clicked view.
 */
package com.pelviza.volunteer.listeners;

import com.pelviza.volunteer.data.feedsdata.usertasks.Response;

public interface MoveListener {
    void clickOnView(Response response);
}
