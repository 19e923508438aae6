/*
 * Single-method callback that delivers one Attendances object on an attend click.
 */
package com.pelviza.volunteer.listeners;

import com.pelviza.volunteer.data.feedsdata.eventattendance.Attendances;

public interface AcceptedLisnters {
    void onAttendClick(Attendances attendances);
}
