/*
 * Table and column names for disnotificount, built by createDiscussionCount, where message_count
 * starts at 0 for a new row.
 */
package com.pelviza.volunteer.sqliteproviders.data;

public class DisNotifCount {

	public static final String TABLE_NAME = "disnotificount";
	public static final String TAG = "DisNotifCount";
	public static final String ID = "_id";
	public static final String PHONE_NUMBER = "phone_number";
	public static final String MESSAGE_COUNT = "message_count";
	public static final String LAST_MESSAGE = "last_message";
}
