/*
 * Names the ts_con_list_table table and its columns. The constituency column names equal ConPojo's
 * JSON keys.
 */
package com.pelviza.volunteer.tsreg.data;

public class TsConListTable {
    // Table name
    public static final String TABLE_NAME = "ts_con_list_table";

    public static final String ID = "_id";
    // Table column
    public static final String TS_CON_ID = "constituencyId";

    public static final String STATE = "state";

    // Table column
    public static final String TS_CON_NAME = "constituencyName";
}
