/*
 * Table and column names for constituncey_data, built by createConstitunceyUsersTable.
 * CON_IS_ASSIGNED maps to a column literally named status, which defaults to 0 through
 * MyTenTable.NO.
 */
package com.pelviza.volunteer.sqliteproviders.data;

public class ConstitunceyUserData {
	public static final String TABLE_NAME = "constituncey_data";
	public static final String ID = "_id";
	public static final String CON_USER_ID = "user_Id";
	public static final String CON_FB_USER_ID = "fbuser_id";
	public static final String CON_PHONE_NUMBER = "phone_number";
	public static final String CON_CONSTITUNECY_NAME = "constituency_name";
	public static final String CON_USER_NAME = "con_user_name";
	public static final String CON_IS_ASSIGNED = "status";
	

}
