/*
 * Holds the ap_list table name and its column names as string constants so that queries can refer
 * to fields, not literals; _id is the key column.
 */
package com.pelviza.volunteer.sqliteproviders.data;

public class ApListTable {
	public static final String TABLE_NAME = "ap_list";
	public static final String ID = "_id";
	public static final String ADDRESS = "Address";
	public static final String DISTRICT_NAME = "district_name";
	public static final String MANDAL = "mandal";
	public static final String VILLAGE = "village";
	public static final String CONSTITTUNCEY = "constituency";
	public static final String LATLANG = "latlang";
	public static final String STATE_NAME = "state_name";
}
