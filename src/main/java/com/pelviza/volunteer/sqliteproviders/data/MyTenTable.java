/*
 * Table and column names for my_ten_table, plus the integer codes stored in its flag columns.
 * createMyTenTable uses NO and NOT_SENT, both 0, as defaults.
 */
package com.pelviza.volunteer.sqliteproviders.data;

public class MyTenTable {
	public static final String TABLE_NAME = "my_ten_table";
	public static final String ID = "_id";
	public static final String FACEBOOK_USER_ID = "facebook_userid";
	
	
	public static final String MOBILE_NUMBER = "mobile_number";
	public static final String NAME = "name";
	public static final String IS_APP_USER = "is_app_user";
	public static final String IS_ASSIGNED = "is_aggined";
	public static final String IS_SERVER_SENT = "server_sent";
	public static final String TIME_STAMP = "time_stmap";
	public static final String VOTER_DETAILS = "voter_details";
	public static final String HAVING_VOTE_STATUS = "vote_status";
	public static final String IS_STATUS = "is_status";
	
	/**
	 * NO is the default for is_app_user and is_aggined; other tables reuse it as a plain 0
	 * default.
	 */
	public static final int YES = 1;
	public static final int NO = 0;
	 /**
	  * Codes for server_sent, which starts as NOT_SENT. SENT_HAVING and REQUESTED both equal 2.
	  */
	 public static final int SENT_NOT_HAVING = 1;
     public static final int SENT_HAVING = 2;
     public static final int NOT_SENT = 0;
     public static final int DECLINED = 3;
     public static final int REQUESTED = 2;

}
