/*
 * Table and column names for events_photos. createEventsPhotos builds the table from these and
 * EventsTabeData maps each column to a field. leaders came in at schema version 3, so older files
 * gain it through ALTER TABLE.
 */
package com.pelviza.volunteer.sqliteproviders.data;

public class EventsPhotosTable {
	
	public static final String TABLE_NAME = "events_photos";
	public static final String ID = "_id";
	public static final String EVENT_ID = "event_id";
	public static final String DESCRIPTION = "description";
	public static final String IMAGE_ONE = "img_one";
	public static final String IMAGE_TWO = "img_two";
	public static final String IMAGE_THREE = "img_three";
	public static final String MEDIA_ONE="media_one";
	public static final String MEDIA_TWO="media_two";
	public static final String MEDIA_THREE="media_three";
	public static final String ORG_COUNT = "org_count";
	public static final String TRA_COUNT = "tra_count";
	public static final String MEM_COUNT = "mem_count";
	public static final String EVENT_LEADERS = "leaders";

}
