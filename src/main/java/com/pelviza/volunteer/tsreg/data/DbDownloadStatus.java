package com.pelviza.volunteer.tsreg.data;

/**
 * Table and column names for the database download status.
 */
public class DbDownloadStatus {

    // Table name
    public static final String TABLE_NAME = "DbDownloadStatus";

    // Table column
    public static final String DB_STATUS = "db_status";

    // Table column
    public static final String DB_PROGRESS_COUNT = "progress_count";
}
