/*
 * Opens the app's SQLite database file and builds or migrates its tables. On a fresh file onCreate
 * runs every create method and gives the version 11 schema. On an older file onUpgrade runs each
 * block whose range covers the jump from the stored version, so both paths share the create
 * methods and must stay in step. Every create uses IF NOT EXISTS and every ALTER is guarded by
 * existsColumnInTable, so a step that meets a table already holding its change leaves it as it is.
 * onOpen then turns off write-ahead logging on each open.
 */
package com.pelviza.volunteer.sqliteproviders;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.pelviza.volunteer.sqliteproviders.data.AssignedTenTable;
import com.pelviza.volunteer.sqliteproviders.data.ConstitunceyUserData;
import com.pelviza.volunteer.sqliteproviders.data.ContentData;
import com.pelviza.volunteer.sqliteproviders.data.DisNotifCount;
import com.pelviza.volunteer.sqliteproviders.data.EventsPhotosTable;
import com.pelviza.volunteer.sqliteproviders.data.InviteFriendsDb;
import com.pelviza.volunteer.sqliteproviders.data.LookingData;
import com.pelviza.volunteer.sqliteproviders.data.MyTenTable;

public class VolunteerHelper extends SQLiteOpenHelper {

	/**
	 * Schema version handed to SQLiteOpenHelper. Raising it makes the framework call onUpgrade
	 * with the version stored in the file, so a new schema step needs a matching block there as
	 * well as a change to onCreate.
	 */
	private static int VERSION = 11;
	public static final String DB_NAME = "volunteer.db";
	public static final String TAG = "VolunteerHelper";

	public VolunteerHelper(Context context) {
		// The null cursor factory keeps the framework's default cursors. The file is created or
		// upgraded on the first getWritableDatabase or getReadableDatabase call, not here.
		super(context, DB_NAME, null, VERSION);
	}

	/**
	 * Runs only when the file does not exist yet, so it creates all nine tables at the current
	 * schema and no onUpgrade step runs for that install.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createInviteFriends(db);
		createEventsPhotos(db);
		createContentDataTable(db);
		createLookingDataTable(db);
		createMyTenTable(db);
		createMyAssignTenTable(db);
		createConstitunceyUsersTable(db);
		createDiscussionCount(db);
		createTSConListTable(db);
	}

	/**
	 * A block runs when the stored version is at or below its threshold and the target at or above
	 * the next. An upgrade from 3 to 11 runs the blocks guarded by oldVersion <= 3, 4, 5, 6, 8, 9
	 * and 10 in that order and skips the first two.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(TAG, "XXXXXXX old version " + oldVersion + " new version "
				+ newVersion);
		if (oldVersion <= 1 && newVersion >= 2) {
			createEventsPhotos(db);
		}
		if (oldVersion <= 2 && newVersion >= 3) {
			// The check matters when upgrading from version 1. The step above creates
			// events_photos with the leaders column already in it, and adding it again here would
			// make ALTER TABLE fail with a duplicate column error.
			if (!existsColumnInTable(db, EventsPhotosTable.TABLE_NAME,
					EventsPhotosTable.EVENT_LEADERS)) {
				db.execSQL("ALTER TABLE " + EventsPhotosTable.TABLE_NAME
						+ " ADD COLUMN " + EventsPhotosTable.EVENT_LEADERS
						+ " VARCHAR DEFAULT (null)");
			}
		}
		if (oldVersion <= 3 && newVersion >= 4) {
			createContentDataTable(db);
			createLookingDataTable(db);
		}
		if (oldVersion <= 4 && newVersion >= 5) {
			// The 'Pending' default also fills this column for rows that existed before the
			// upgrade.
			if (!existsColumnInTable(db, InviteFriendsDb.TABLE_NAME,
					InviteFriendsDb.STATUS)) {
				db.execSQL("ALTER TABLE " + InviteFriendsDb.TABLE_NAME
						+ " ADD COLUMN " + InviteFriendsDb.STATUS
						+ " VARCHAR DEFAULT ('" + "Pending" + "')");
			}
		}

		if (oldVersion <= 5 && newVersion >= 6) {
			createMyTenTable(db);
			createMyAssignTenTable(db);
		}
		if (oldVersion <= 6 && newVersion >= 7) {
			// From version 5 or lower, the step above creates my_ten_table with facebook_userid
			// already present, so this check keeps the ALTER from adding it twice.
			if (!existsColumnInTable(db, MyTenTable.TABLE_NAME,
					MyTenTable.FACEBOOK_USER_ID)) {
				db.execSQL("ALTER TABLE " + MyTenTable.TABLE_NAME
						+ " ADD COLUMN " + MyTenTable.FACEBOOK_USER_ID
						+ " VARCHAR DEFAULT (null)");
			}
		}
		if (oldVersion <= 8 && newVersion >= 9) {
			createConstitunceyUsersTable(db);
		}
		if (oldVersion <= 9 && newVersion >= 10) {
			createDiscussionCount(db);
		}
		if (oldVersion <= 10 && newVersion >= 11) {
			createTSConListTable(db);
		}
	}

	public void createInviteFriends(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + InviteFriendsDb.TABLE_NAME
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ InviteFriendsDb.NAME + " VARCHAR DEFAULT (null),"
				+ InviteFriendsDb.STATUS + " VARCHAR DEFAULT (" + "'Pending'"
				+ ")," + InviteFriendsDb.PHONE_NUMBER
				+ " VARCHAR DEFAULT (null))");
		Log.d(TAG, "favorite table is created ");
	}

	/**
	 * Image and media columns are BLOBs that EventsTabeData reads and writes as byte arrays. The
	 * three counts are stored as text.
	 */
	public void createEventsPhotos(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + EventsPhotosTable.TABLE_NAME
				+ "(" + EventsPhotosTable.ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ EventsPhotosTable.EVENT_ID + " VARCHAR DEFAULT (null),"
				+ EventsPhotosTable.DESCRIPTION + " VARCHAR DEFAULT (null),"
				+ EventsPhotosTable.IMAGE_ONE + " BLOB DEFAULT (null),"
				+ EventsPhotosTable.IMAGE_TWO + " BLOB DEFAULT (null),"
				+ EventsPhotosTable.IMAGE_THREE + " BLOB DEFAULT (null),"
				+ EventsPhotosTable.MEDIA_ONE + " BLOB DEFAULT (null),"
				+ EventsPhotosTable.MEDIA_TWO + " BLOB DEFAULT (null),"
				+ EventsPhotosTable.MEDIA_THREE + " BLOB DEFAULT (null),"
				+ EventsPhotosTable.ORG_COUNT + " VARCHAR DEFAULT (null),"
				+ EventsPhotosTable.TRA_COUNT + " VARCHAR DEFAULT (null),"
				+ EventsPhotosTable.EVENT_LEADERS + " VARCHAR DEFAULT (null),"
				+ EventsPhotosTable.MEM_COUNT + " VARCHAR DEFAULT (null))");
		Log.d(TAG, "events table is created ");
	}

	public void createContentDataTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + ContentData.TABLE_NAME + "("
				+ ContentData.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ ContentData.CONTENT_DATE + " VARCHAR DEFAULT (null),"
				+ ContentData.CONTENT_TYPE + " VARCHAR DEFAULT (null),"
				+ ContentData.CONTENT_IMPACT + " VARCHAR DEFAULT (null),"
				+ ContentData.CONTENT_WHO + " VARCHAR DEFAULT (null))");
		Log.d(TAG, "content data table is created ");
	}

	public void createLookingDataTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + LookingData.TABLE_NAME + "("
				+ LookingData.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ LookingData.LOOKING_DATE + " VARCHAR DEFAULT (null),"
				+ LookingData.LOOKING_MEDIA_TYPE + " VARCHAR DEFAULT (null),"
				+ LookingData.LOOKING_CONTENT_TYPE + " VARCHAR DEFAULT (null),"
				+ LookingData.LOOKING_IMPACT + " VARCHAR DEFAULT (null),"
				+ LookingData.LOOKING_REACH + " VARCHAR DEFAULT (null),"
				+ LookingData.LOOKING_WHO + " VARCHAR DEFAULT (null))");
		Log.d(TAG, "looking data table is created ");
	}

	/**
	 * The flag defaults concatenate MyTenTable.NO and NOT_SENT, both 0, into DEFAULT (0).
	 * time_stmap also defaults to 0, not to the current time.
	 */
	public void createMyTenTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + MyTenTable.TABLE_NAME + "("
				+ MyTenTable.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ MyTenTable.MOBILE_NUMBER + " VARCHAR DEFAULT (null),"
				+ MyTenTable.NAME + " VARCHAR DEFAULT (null),"
				+ MyTenTable.IS_APP_USER + " INTEGER DEFAULT (" + MyTenTable.NO
				+ ")," + MyTenTable.IS_ASSIGNED + " INTEGER DEFAULT ("
				+ MyTenTable.NO + ")," + MyTenTable.IS_SERVER_SENT
				+ " INTEGER DEFAULT (" + MyTenTable.NOT_SENT + "),"
				+ MyTenTable.TIME_STAMP + " DATETIME DEFAULT(" + 0 + "),"
				+ MyTenTable.FACEBOOK_USER_ID + " VARCHAR DEFAULT (null),"
				+ MyTenTable.IS_STATUS + " VARCHAR DEFAULT (null))");
		Log.d(TAG, "my ten table is created ");
	}

	public void createMyAssignTenTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + AssignedTenTable.TABLE_NAME
				+ "(" + AssignedTenTable.ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ AssignedTenTable.MOBILE_NUMBER + " VARCHAR DEFAULT (null),"
				+ AssignedTenTable.NAME + " VARCHAR DEFAULT (null))");
		Log.d(TAG, "my assign ten table is created ");
	}

	public void createConstitunceyUsersTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ ConstitunceyUserData.TABLE_NAME + "("
				+ ConstitunceyUserData.ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ ConstitunceyUserData.CON_USER_ID
				+ " VARCHAR DEFAULT (null),"
				+ ConstitunceyUserData.CON_FB_USER_ID
				+ " VARCHAR DEFAULT (null),"
				+ ConstitunceyUserData.CON_PHONE_NUMBER
				+ " VARCHAR DEFAULT (null),"
				+ ConstitunceyUserData.CON_CONSTITUNECY_NAME
				+ " VARCHAR DEFAULT (null)," + ConstitunceyUserData.CON_IS_ASSIGNED
				+ " INTEGER DEFAULT (" + MyTenTable.NO + "),"
				+ ConstitunceyUserData.CON_USER_NAME + " VARCHAR DEFAULT (null))");
		Log.d(TAG, "Cons data table is created ");
	}
	
	public void createDiscussionCount(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ DisNotifCount.TABLE_NAME + "("
				+ DisNotifCount.ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ DisNotifCount.PHONE_NUMBER
				+ " VARCHAR DEFAULT (null),"
				+ DisNotifCount.MESSAGE_COUNT
				+ " INTEGER DEFAULT (" + MyTenTable.NO + ")," 
				+ DisNotifCount.LAST_MESSAGE + " VARCHAR DEFAULT (null))");
		Log.d(TAG, "Cons data table is created ");
	}
	/**
	 * Table and column names are literals here, not constants from a data class, so any query on
	 * ts_con_list_table must use these exact strings.
	 */
	public void createTSConListTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "ts_con_list_table" + "("
				+ "_id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "constituencyName"
				+ " VARCHAR DEFAULT (null),"
				+ "constituencyId"
				+ " INTEGER DEFAULT (" + 0 + ")," 
				+ "state" + " VARCHAR DEFAULT (null))");
		Log.d(TAG, "Cons data table is created ");
	}

	/**
	 * Called after any create or upgrade, on each open. On API 16 and up, where
	 * disableWriteAheadLogging exists, it keeps the connection out of write-ahead logging mode.
	 */
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			db.disableWriteAheadLogging();
		}
	}

	/**
	 * Reads the column list from an empty result set, so the cost does not grow with row count.
	 * Any exception, including a missing table, gives false, and the finally block closes the
	 * cursor on every path.
	 */
	private boolean existsColumnInTable(SQLiteDatabase inDatabase,
			String inTableName, String columnToCheck) {
		Cursor mCursor = null;
		try {
			// Query no rows; only the column names are needed
			mCursor = inDatabase.rawQuery("SELECT * FROM " + inTableName
					+ " LIMIT 0", null);
			// getColumnIndex() gives us the index (0 to ...) of the column -
			// otherwise we get a -1
			if (mCursor.getColumnIndex(columnToCheck) != -1) {
				Log.d(TAG, "checked exists   " + columnToCheck + " table "
						+ inTableName + " column " + columnToCheck);
				return true;
			} else
				return false;
		} catch (Exception Exp) {
			// Something went wrong. Missing the database? The table?
			Log.d(TAG,
					"When checking whether a column exists in the table, an error occurred: "
							+ Exp.getMessage());
			return false;
		} finally {
			if (mCursor != null)
				mCursor.close();
		}
	}
}
