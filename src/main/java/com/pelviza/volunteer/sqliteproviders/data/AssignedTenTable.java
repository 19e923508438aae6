/*
 * Table and column names for my_assigen_table, which createMyAssignTenTable builds with these
 * three columns.
 */
package com.pelviza.volunteer.sqliteproviders.data;

public class AssignedTenTable {
	public static final String TABLE_NAME = "my_assigen_table";
	public static final String ID = "_id";
	public static final String MOBILE_NUMBER = "mobile_number";
	public static final String NAME = "name";

}
