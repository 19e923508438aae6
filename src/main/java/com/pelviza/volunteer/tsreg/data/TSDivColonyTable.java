package com.pelviza.volunteer.tsreg.data;

/**
 * Table and column names for the divisions and colonies table.
 */
public class TSDivColonyTable {
    // Table name
    public static final String TABLE_NAME = "ts_div_colony";

    // Table column
    public static final String TS_COLONY_NAME = "colony_name";

    // Table column
    public static final String TS_DIVISION_NAME = "division_name";
}
