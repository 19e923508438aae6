package com.pelviza.volunteer.data.feedsdata.infodata;

import com.pelviza.volunteer.data.feedsdata.events.ProfileInfo;

/**
 * One organizer, trainer or member of an event, as the info and members replies list them: the same
 * id, name and phone number as an event's ProfileInfo.
 */
public class Info extends ProfileInfo {
}
