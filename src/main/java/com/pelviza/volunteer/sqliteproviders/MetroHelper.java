package com.pelviza.volunteer.sqliteproviders;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.util.Log;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.CRC32;
import java.util.zip.Checksum;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Class to manage the database.
 */
public class MetroHelper extends SQLiteOpenHelper {
	private static final  String TAG = "MetroHelper";
	 static final int API_VERSION = android.os.Build.VERSION.SDK_INT;
	static private Method mContext_getExternalFilesDir = null;
	private VolunteerPrefernces preferences;
	public static String downloadPath;
	// DB install values
	private static final int NOT_INSTALLED = -1; // Not installed. ;
	private static final int INSTALL_INTERNAL = 1; // internal
	private static final int INSTALL_EXTERNAL = 8; // external
	private static final String INSTALL_KEY = "install_location";
	public static final String DONT_ASK_KEY = "dont_ask_move";
	public static String externalPath; // Path for external storage.
	public static String internalPath; // path for internal storage
	private Context mContext; // application context -- needed for resources
	private int m_dbVersion; // application database version

	// DB size vars
	public static int DB_MAX_SIZE = -1;
	public static int DB_KB_READ = -1;
	// ZIP size var
	public static int ZIP_MAX_SIZE = -1;
	public static int ZIP_KB_READ = -1;
	/**
	 * If the DB exists but is corrupted and the next open will not succeed, we
	 * want a convenient way to check that and repair
	 */
	public static boolean bIsCorrupted = false;
	public static boolean manualDownload = false;
	/**
	 * Holds the current status of the database<br>
	 * Possible values:<br>
	 * STATUS_OK,<br>
	 * STATUS_DOWNLOADING,<br>
	 * STATUS_UNPACKING,<br>
	 * STATUS_UPGRADING_OR_CORRUPTED, <br>
	 * STATUS_WRITE_EXTERNAL_FAIL, <br>
	 * STATUS_WRITE_INTERNAL_FAIL, <br>
	 * STATUS_OUT_OF_ROOM, <br>
	 * STATUS_WRITE_EXTERNAL_UNAVAILABLE <br>
	 * STATUS_ASK_MOVE_EXTERNAL
	 * STATUS_ASK_MOVE_INTERNAL
	 * STATUS_DOWNLOAD_NOT_POSSIBLE
	 */
	public static int status;
	/**
	 * Status flags
	 */
	public static final int STATUS_DOWNLOADING = 1; // db is downloading
	public static final int STATUS_UNPACKING = 2; // db is unzipping
	public static final int STATUS_UPGRADING_OR_CORRUPTED = 3; // db is
																// upgrading or
																// corrupted
	public static final int STATUS_WRITE_EXTERNAL_FAIL = 4;
	public static final int STATUS_WRITE_INTERNAL_FAIL = 5;
	public static final int STATUS_OUT_OF_ROOM = 6;
	public static final int STATUS_WRITE_EXTERNAL_UNAVAILABLE = 7;
	public static final int STATUS_ASK_MOVE_EXTERNAL = 8;
	public static final int STATUS_ASK_MOVE_INTERNAL = 9;
	public static final int STATUS_DOWNLOAD_NOT_POSSIBLE = 10;
	public static final int STATUS_UNINITIALIZED = -1;
	public static final int STATUS_OK = 0;
	public static final int STATUS_SCHEDULE_MANUAL_UPDATE = 11;
	public static final int STATUS_SCHEDULE_MANUAL_YES = 12;
	private static String mDbUrl;
	private RegisterationProvider mProvider = null;
	public static double megabytes_available = -1;

	private static int install;
	private Resources res;

	// ***************************************
	// *********Helper methods****************
	// ***************************************

	/**
	 * check if there are at least DB_MAX_SIZE bytes free in the internal
	 * memory.<br>
	 * Also updates megabytes_available.
	 * 
	 * @return -- if there is enough room in the internal memory
	 */

	private boolean hasEnoughInternalSpace() {
		long space;
		space = getAvailableInternalSpace();
		megabytes_available = (double) (space) / (double) (1024 * 1024);
		if (DB_MAX_SIZE > space)
			return false;
		else
			return true;
	}

	/**
	 * @return -- the number of free bytes in the internal storage
	 */
	@SuppressWarnings("deprecation")
	private long getAvailableInternalSpace() {
		StatFs stat = new StatFs(Environment.getDataDirectory()
				.getAbsolutePath());

		return (long) stat.getAvailableBlocks() * stat.getBlockSize();
	}

	/**
	 * check if there are at least DB_MAX_SIZE bytes free in the external
	 * memory.
	 * 
	 * @return -- if there is enough room in the external memory
	 */

	private boolean hasEnoughExternalSpace() {

		if (DB_MAX_SIZE > getAvailableExternalSpace())
			return false;
		else
			return true;

	}

	/**
	 * deletes the db whose path is given by filePath
	 */
	private void deleteDB(String filePath) {

		if (filePath == null)
			return;
		// Delete old DB if exists.
		File deleteDb = new File(filePath);
		if (deleteDb.exists()) {
			deleteDb.delete();
		}
	}

	/**
	 * method to iniate the path of the db external and internal, used when the
	 * provider readches a safe point.
	 */

	private void initPaths(Context context) {
		Resources res = context.getResources();
		// create internal path using the Context class method designed for it.
		internalPath = context.getDatabasePath(res.getString(R.string.db_name))
				.getAbsolutePath();
		if (mContext_getExternalFilesDir != null) {
			/**
			 * Create external paths. Using the Context method, we do not need
			 * the SDPath as getExternalFielsDir(sdPath); the method call does
			 * it.
			 */
			File externalCacheDir = context
					.getExternalFilesDir(null);

			if (externalCacheDir == null) {
				externalPath = null;
				downloadPath = null;
			} else {
				externalPath = externalCacheDir.getAbsolutePath()
						+ File.separator + res.getString(R.string.db_name);

				downloadPath = externalCacheDir.getAbsolutePath()
						+ File.separator;
			}
		}
		/**
		 * In case user has older Android (less then 8).<br>
		 * simulate the needed external path.
		 */
		else {
			downloadPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ "Android"
					+ File.separator
					+ "data"
					+ File.separator
					+ context.getPackageName()
					+ File.separator
					+ "files"
					+ File.separator;
			
			
			//create the needed parent directories if not created before/
			File dirFile = new File(downloadPath).getParentFile();
				if (dirFile
						.exists() == false)
					dirFile
							.mkdirs();
			externalPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ "Android"
					+ File.separator
					+ "data"
					+ File.separator
					+ context.getPackageName()
					+ File.separator
					+ "files"
					+ File.separator
					+ res.getString(R.string.db_name);
			dirFile = new File(externalPath).getParentFile();
			if (dirFile
					.exists() == false)
				dirFile
						.mkdirs();

		}

		// Logs output.
		Log.v(TAG, "internal: " + internalPath);
		Log.v(TAG, "external: " + externalPath);
		Log.v(TAG, "download: " + downloadPath);

	}

	// ***************************************
	// ******other short used methods *********
	// ***************************************
	static {
		initCompatability();
	}

	static private void initCompatability() {
		try {
			mContext_getExternalFilesDir = Context.class.getMethod(
					"getExternalFilesDir", new Class[] { String.class });

		} catch (NoSuchMethodException e) {
			// Silently fail when using older Android versions which do not
			// have or need these methods.
			mContext_getExternalFilesDir = null;

		}
	}

	/**
	 * Downloads, unpacks or checks the database depending on the saved
	 * install location.
	 * 
	 * @param context
	 * @param dbversion
	 * @param provider
	 * @param downloadUrl
	 */
	public MetroHelper(Context context, int dbversion,
			RegisterationProvider provider, String downloadUrl) {
		super(context, context.getResources().getString(R.string.db_name),
				null, dbversion);

		initPaths(context);

		mProvider = provider; // we save provider to notify it of the db status
		mContext = context;
		preferences = new VolunteerPrefernces(mContext);
		res = context.getResources();
		m_dbVersion = dbversion;
		DB_MAX_SIZE = preferences.getDBSize();
		ZIP_MAX_SIZE = preferences.getZipSize();
		Log.d(TAG, " download url "+downloadUrl);
		
		mDbUrl = downloadUrl;
		
		
		
		// Check the SharedPreferences to see where we want to install it.
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		install = settings.getInt(INSTALL_KEY, NOT_INSTALLED);

		// Check the media card.
		boolean sdPresent = false;
		boolean sdWritable = false;
		String sdState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(sdState)) {
			sdPresent = true;
			sdWritable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(sdState)) {
			sdPresent = true;
			sdWritable = false;
		}

		// Create/ update the DB.
		switch (install) {
		case NOT_INSTALLED:
			// Initial install.
			Log.v(TAG, "switch: NOT_INSTALLED");

			// Delete the old DB files first.
			deleteDB(internalPath);
			if (sdWritable)
				deleteDB(externalPath);

			if (API_VERSION < android.os.Build.VERSION_CODES.HONEYCOMB && sdWritable && hasEnoughExternalSpace()) {
				Log.v(TAG, "writing to external storage");
				try {
					install = INSTALL_EXTERNAL;
					copyDBtoPath(externalPath);
					setStatus(STATUS_OK);
				} catch (IOException e) {
					setStatus(STATUS_WRITE_EXTERNAL_FAIL);
				}
			} else if (hasEnoughInternalSpace()) {

				try {
					install = INSTALL_INTERNAL;
					copyDBtoPath(internalPath);
					setStatus(STATUS_OK);

				} catch (IOException e) {
					Log.e(TAG, "IOException internal write: " + e.getMessage());
					setStatus(STATUS_WRITE_INTERNAL_FAIL);
				}

			} else {

				setStatus(STATUS_OUT_OF_ROOM);
				install = NOT_INSTALLED;
			}
			break;

		case INSTALL_INTERNAL:
			// Check the internal DB.
			Log.v(TAG, "switch: INSTALL_INTERNAL");

			if (isDBIntact(internalPath)
					&& checkForUpgrade(internalPath) == false) {

				boolean dontAsk = settings.getBoolean(DONT_ASK_KEY, false);
				// The DB is intact.
				// Set the status to ask the user if they wish to
				// move to external now that it is available.
				// Verify that we shouldn't already be here and API < 11.
				// We also require a disabled flag since some devices
				// have a permissions change when re-enabling the SD Card
				// and this will force us into a bad database state.
				if (API_VERSION >= android.os.Build.VERSION_CODES.HONEYCOMB || sdWritable == false
						|| hasEnoughExternalSpace() == false || dontAsk) {
					setStatus(STATUS_OK);
				} else {
					// Set user prompt
					setStatus(STATUS_ASK_MOVE_EXTERNAL);
				}
			} else {
				setStatus(STATUS_UPGRADING_OR_CORRUPTED);

				if (hasEnoughInternalSpace()) {

					try {
						install = INSTALL_INTERNAL;
						copyDBtoPath(internalPath);
						setStatus(STATUS_OK);

					} catch (IOException e) {
						setStatus(STATUS_WRITE_INTERNAL_FAIL);
					}

				} else {
					setStatus(STATUS_OUT_OF_ROOM);
					install = NOT_INSTALLED;
				}
			}
			break;

		case INSTALL_EXTERNAL:
			Log.v(TAG, "switch: INSTALL_EXTERNAL");
			// Check the external DB.
			// Detect API level
			if (API_VERSION >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				// Reinstall the db internally
				setStatus(STATUS_UPGRADING_OR_CORRUPTED);
				deleteDB(externalPath);
				try {
					install = INSTALL_INTERNAL;
					copyDBtoPath(internalPath);
					setStatus(STATUS_OK);

				} catch (IOException e) {
					setStatus(STATUS_WRITE_INTERNAL_FAIL);
				}
			} else
				// API level is < 11, we can use the external
				if (sdPresent) {
					if (isDBIntact(internalPath)
							&& checkForUpgrade(internalPath) == false) {
						setStatus(STATUS_OK);
					} else {
						if (sdWritable) {
							if (hasEnoughExternalSpace()) {

								setStatus(STATUS_UPGRADING_OR_CORRUPTED);
								// Delete the old DB file.
								deleteDB(externalPath);
								try {
									copyDBtoPath(externalPath);
									setStatus(STATUS_OK);
								} catch (IOException e) {
									setStatus(STATUS_WRITE_EXTERNAL_FAIL);
									e.printStackTrace();
								}

							} else {
								// out of room
								setStatus(STATUS_OUT_OF_ROOM);
								install = NOT_INSTALLED;
							}

						} else {
							setStatus(STATUS_WRITE_EXTERNAL_UNAVAILABLE);
						}
					}
				} else {
					// SDCARD unavailable
					setStatus(STATUS_WRITE_EXTERNAL_UNAVAILABLE);
					if (hasEnoughInternalSpace()) {
						setStatus(STATUS_ASK_MOVE_INTERNAL);
					}
				}
		}

		settings.edit().putInt(INSTALL_KEY, install).commit();
	}
	/**
	 * Downloads the zipped db, extracts every entry of it into the
	 * application's database folder and sets the database version.
	 * 
	 * @param regPath
	 *            -the full path to including the name of the db
	 * @throws IOException
	 */
	private void copyDBtoPath(String regPath) throws IOException

	{
		Log.v(TAG, "starting db copy from file path" + regPath);
		String mZipFullName = (downloadPath != null ? downloadPath : mContext
				.getFilesDir().getAbsolutePath() + File.separator)
				+ res.getString(R.string.db_zip_name);
		setStatus(STATUS_DOWNLOADING);
		downloadDBFromServer(mZipFullName);
		setStatus(STATUS_UNPACKING);
		// copying from the zip. each entry is written to the database
		// folder under its own name.
		int size;
		byte[] buffer = new byte[1024];

		ZipInputStream zin = new ZipInputStream(new BufferedInputStream(
				new FileInputStream(mZipFullName)));
		// path of the last extracted db
		String dbPath = null;
		ZipEntry ze = null;
		try {
		while ((ze = zin.getNextEntry()) != null) {
			Log.v(TAG, "Unzipping " + ze.getName());

			internalPath = resolveDatabaseEntry(ze.getName())
					.getAbsolutePath();
			dbPath = internalPath;
			Log.v(TAG, "unzipping to: " + dbPath);
			Log.v(TAG, "CheckSum " + ze.getCrc());
			// file path.
			File fmd = new File(dbPath);
			if (fmd.getParentFile().exists() == false) {
				fmd.getParentFile().mkdirs();
			}
			// Test the DB and close it. This is to ensure it is
			// created at the path.

			SQLiteDatabase db = SQLiteDatabase
					.openOrCreateDatabase(fmd, null);

			db.close(); // We only needed the test.

			// open output stream to read the file to.
			FileOutputStream fout = new FileOutputStream(dbPath);
			try {

			// read the file and write it.
			DB_KB_READ = 0;
			while ((size = zin.read(buffer)) > 0) {
				fout.write(buffer, 0, size);
				DB_KB_READ += size;
			}

			// close the reading/writing streams.

			fout.flush();
			} finally {
				fout.close();
			}

			zin.closeEntry();

		}

		} finally {
			zin.close();
		}
		if (dbPath == null)
			throw new IOException("No database entry in archive");
		Log.v(TAG, "streams flushed");
		// set latest database version.
		SQLiteDatabase siteDb = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		siteDb.setVersion(m_dbVersion);
		siteDb.close();
		Log.v(TAG, "version set");

		deleteDB(mZipFullName);
	}

	/**
	 * Resolves a zip entry name to a file inside the application's database
	 * folder.
	 * 
	 * @param entryName
	 *            the name of the zip entry
	 * @return the database file for the entry
	 * @throws IOException
	 *             if the entry does not resolve inside the database folder
	 */
	private File resolveDatabaseEntry(String entryName) throws IOException {
		File dbDir = mContext.getDatabasePath(res.getString(R.string.db_name))
				.getParentFile();
		File target = mContext.getDatabasePath(entryName);
		String dirPath = dbDir.getCanonicalPath() + File.separator;
		if (!target.getCanonicalPath().startsWith(dirPath)) {
			throw new IOException("Zip entry outside database folder: "
					+ entryName);
		}
		return target;
	}

	private void downloadDBFromServer(String savePath) {
		HttpURLConnection conn = null;
		InputStream fil = null;
		OutputStream outFile = null;
		try {

			  URL mDbLocation = new URL(mDbUrl);
			  Log.d(TAG, " XXXX donwload url "+mDbUrl);
			  conn= (HttpURLConnection) mDbLocation.openConnection();
		       
		        InputStream is = conn.getInputStream();
			// input stream to read file - with 8k buffer
			fil = new BufferedInputStream(is);

			// Object to calculate the checksum for the input stream.
			Checksum checksum = new CRC32();

			// make the output stream to write to

			File fmd = new File(savePath);

			if (fmd.getParentFile().exists() == false)
				fmd.getParentFile().mkdirs();

			Log.v(TAG, "Path " + savePath);
			outFile = new FileOutputStream(savePath);

			// save new file to output(DEST) stream
			byte[] buffer = new byte[1024];
			int size;
			ZIP_KB_READ = 0;
			while ((size = fil.read(buffer)) > 0) {
				outFile.write(buffer, 0, size);
				checksum.update(buffer, 0, size);
				ZIP_KB_READ += size;
			}

			// clean up
			outFile.flush();
			outFile.close();
			fil.close();

		} catch (IOException e) {
			// remove the partial or old archive so the unzip fails
			Log.e(TAG, "IOException download: " + e.getMessage());
			VolunteerUtils.closeQuietly(outFile);
			VolunteerUtils.closeQuietly(fil);
			deleteDB(savePath);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		return;
	}

	/**
	 * @return -- the number of free bytes in the external storage
	 */
	@SuppressWarnings("deprecation")
	private long getAvailableExternalSpace() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getAbsolutePath());

		return (long) stat.getAvailableBlocks() * stat.getBlockSize();
	}

	/**
	 * Sets the current status of the scheduler service.<br>
	 * Also notifies the provider of that status
	 * 
	 * @param newStatus
	 *            Options are: <br>
	 *            {@link #STATUS_OK}, <br>
	 *            {@link #STATUS_DOWNLOADING},<br>
	 *            {@link #STATUS_UNPACKING},<br>
	 *            {@link #STATUS_UPGRADING_OR_CORRUPTED}, <br>
	 *            {@link #STATUS_WRITE_EXTERNAL_FAIL} <br>
	 *            , {@link #STATUS_WRITE_INTERNAL_FAIL} <br>
	 *            , {@link #STATUS_OUT_OF_ROOM} <br>
	 *            , {@link #STATUS_WRITE_EXTERNAL_UNAVAILABLE} <br>
	 *            , {@link #STATUS_ASK_MOVE_EXTERNAL}, {@link #STATUS_ASK_MOVE_INTERNAL},
	 *            {@link #STATUS_DOWNLOAD_NOT_POSSIBLE}
	 */
	private void setStatus(int newStatus) {
		status = newStatus;
		sendStatus();
	}

	/**
	 * Sends the current status to the provider.
	 * 
	 * @see #setStatus(int)
	 */
	private void sendStatus() {
		Log.v(TAG, "DBManager sendStatus: " + status);
		mProvider.updateScheduleDbStatus(status); // notify the provider the DB status
		
	}

	/**
	 * Detects if DB pointed by path is not corrupted.<br>
	 * Current corruption check is done through size check and a simple
	 * sanitycheck for the table. We make no query other than checking the
	 * existance of the table
	 * 
	 * @param regPath
	 *            the path of the file to be checked
	 * @return true if verification satisfied
	 */

	private boolean isDBIntact(String regPath) {
		File checkDb = new File(regPath);

		// File exists and size is large enough for data
		if (checkDb.exists()) {
			Log.v(TAG, "isDBIntact: file exists");
			if (checkDb.length() >= DB_MAX_SIZE) {
				SQLiteDatabase checkCorruptDb = SQLiteDatabase.openDatabase(
						regPath, null, SQLiteDatabase.OPEN_READONLY
								| SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				try {
					// check the sanity of the database from the first column of
					// the
					// table. If it was corrupted, on of these queries will fail.
					Cursor tester = checkCorruptDb.rawQuery("SELECT "
							+ "COUNT(*) from ap_list", null);
					if (tester.moveToFirst() == false) {
						// query has no results. not good.
						tester.close();

					} else if (tester.getString(0).equals("ok")) {
						Log.v(TAG, "isDBIntact: true");
						return true;
					} else {
						tester.close();
						return true;
					}

				} catch (SQLiteDatabaseCorruptException e) {
					Log.e(TAG, "SQLiteDatabaseCorruptException: "
							+ e.getMessage());
				} catch (Exception e) {
					Log.e(TAG, "Exception: " + e.getMessage());

				} finally {
					checkCorruptDb.close();

				}
			}
			Log.v(TAG, "isDBIntact: file length: " + checkDb.length()
					+ " should be: " + DB_MAX_SIZE);
		}
		Log.v(TAG, "isDBIntact: false");
		// We end up here if the file does not exist, is too small or corrupted.
		return false;
	}

	/**
	 * Checks to see if the internal path representation is older than the
	 * application version.
	 * 
	 * @return True if the path represents an older DB than the application is
	 *         currently using.
	 */

	private boolean checkForUpgrade(String regPath) {

		SQLiteDatabase db = SQLiteDatabase.openDatabase(regPath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		int dbVersion = db.getVersion();

		// Check version number.
		boolean needUpgrade = (dbVersion < m_dbVersion);

		// Close the DB
		db.close();

		return needUpgrade;
	}


	/**
	 * Disables write-ahead logging on Android 4.1+ (API 16+).
	 */
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			db.disableWriteAheadLogging();
		}
	}

	// ******************************************************
	// *****unused abstract methods from parent*****
	// ******************************************************
	@Override
	public void onCreate(SQLiteDatabase db) {
		// not used.
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// not used.

	}
	


}
