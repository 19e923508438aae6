/*
 * Table and column names for invite_friends; status defaults to 'Pending' both in
 * createInviteFriends and in the version 5 upgrade.
 */
package com.pelviza.volunteer.sqliteproviders.data;

public class InviteFriendsDb {

	public static final String TABLE_NAME = "invite_friends";
	public static final String ID = "_id";
	public static final String NAME = "name";
	public static final String PHONE_NUMBER = "phone_number";
        public static final String STATUS = "status";
	
}
