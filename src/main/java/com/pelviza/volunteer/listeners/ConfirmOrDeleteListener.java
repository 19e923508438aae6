/*
 * Callback pair: the first passes an id, a status and a Response, and the second passes only the
 * Response.
 */
package com.pelviza.volunteer.listeners;

import com.pelviza.volunteer.data.feedsdata.pendinglist.Response;

public interface ConfirmOrDeleteListener {
    void confrimOrDeleteListener(String id, String status, Response response);
    void onItemClick(Response response);
}
