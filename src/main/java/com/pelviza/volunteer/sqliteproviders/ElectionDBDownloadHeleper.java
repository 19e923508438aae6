/*
 * Keeps a local copy of a prepackaged SQLite database current. On construction it reads the saved
 * install location from shared preferences and checks the file on disk for size, a readable query
 * and schema version. When needed it downloads a zip from mDbUrl, unpacks it into the app's
 * database directory and stamps it with the scheme version. Each step reports through setStatus
 * and sendStatus to the RegisterationProvider. Paths, sizes, status and progress are public static
 * fields, so all instances share them and other code can read them while a copy runs.
 */
package com.pelviza.volunteer.sqliteproviders;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.util.Log;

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

public class ElectionDBDownloadHeleper extends SQLiteOpenHelper {

	private final static String TAG = "EleDBHelper";
	/**
	 * Preference key holding NOT_INSTALLED, INSTALL_INTERNAL or INSTALL_EXTERNAL; the constructor
	 * reads it first and writes it back last.
	 */
	private final static String INSTALL_KEY = "ele_install_location";
	/**
	 * Compared with HONEYCOMB throughout the constructor; external storage is only offered below
	 * that level.
	 */
	static final int API_VERSION = Build.VERSION.SDK_INT;
	private final static int NOT_INSTALLED = -1;
	private final static int INSTALL_INTERNAL = 1;
	private final static int INSTALL_EXTERNAL = 8;
	/**
	 * When this preference is true, a healthy internal copy reports STATUS_OK instead of
	 * STATUS_ASK_MOVE_EXTERNAL.
	 */
	public final static String DONT_ASK_KEY = "ele_dont_ask_move";
	private final String zipFileName;
	/**
	 * Byte count sent with every status: downloaded zip bytes while downloading, then unpacked
	 * bytes while unpacking.
	 */
	public static int size;
	private static int install;
	private static String mDbUrl;
	private RegisterationProvider mProvider;
	private Context mContext;

	private int m_dbVersion;
	public static String internalPath;
	public static String externalPath;
	/**
	 * Directory ending in a separator where the zip is saved; when null, copyDBtoPath uses the
	 * app's internal files directory instead.
	 */
	public static String downloadPath;
	private String m_dbName;

	// download Status
	public final static int STATUS_ASK_MOVE_EXTERNAL = 8;
	/**
	 * Codes handed to the provider; the constructor finishes on STATUS_OK, one of the failure
	 * codes, or one of the two ASK codes.
	 */
	public final static int STATUS_ASK_MOVE_INTERNAL = 9;
	public final static int STATUS_OK = 0;
	public final static int STATUS_UNINITIALIZED = -1;
	public final static int STATUS_DOWNLOADING = 1;
	public final static int STATUS_UNPACKING = 2;
	public final static int STATUS_UPGRADING_OR_CORRUPTED = 3;
	public final static int STATUS_WRITE_EXTERNAL_FAIL = 4;
	public final static int STATUS_WRITE_INTERNAL_FAIL = 5;
	public final static int STATUS_OUT_OF_ROOM = 6;
	public final static int STATUS_WRITE_EXTERNAL_UNAVAILABLE = 7;
	public final static int STATUS_DOWNLOAD_NOT_POSSIBLE = 10;
	public final static int STATUS_SCHEDULE_MANUAL_UPDATE = 11;
	public final static int STATUS_SCHEDULE_MANUAL_YES = 12;


	/**
	 * Last code passed to setStatus, shared by every instance.
	 */
	public static int status;
	public static boolean manualDownload = false;

	// file sizes
	public static int DB_MAX_SIZE = -1;
	/**
	 * DB_MAX_SIZE is compared with free bytes and file lengths. The two READ counters are reset to
	 * 0 when downloading or unpacking starts and grow by each buffer's length.
	 */
	public static int DB_KB_READ = -1;
	public static int ZIP_MAX_SIZE = -1;
	public static int ZIP_KB_READ = -1;
	public static boolean bIsCorrupted = false;
	/**
	 * Set only by hasEnoughInternalSpace; stays -1 until that check runs.
	 */
	public static double megabytes_available = -1;

	/**
	 * Filled by reflection at class load; initPaths uses only whether it is null.
	 */
	private static Method mContext_getExternalFilesDir;

	public ElectionDBDownloadHeleper(Context context, int schemeVersion,
			RegisterationProvider registerationProvider, String dbUrl,
			String dbName, String zipFile, int fileSize, int dbSize) {
		// onCreate and onUpgrade are empty, so versioning is handled by checkForUpgrade and by
		// copyDBtoPath stamping the version.
		super(context, dbName, null, schemeVersion);
		zipFileName = zipFile;
		m_dbName = dbName;
		mProvider = registerationProvider;
		mContext = context;
		m_dbVersion = schemeVersion;
		DB_MAX_SIZE = dbSize;
		ZIP_MAX_SIZE = fileSize;
		mDbUrl = dbUrl;

		//check storage availability

		initPaths(context);
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A missing key gives NOT_INSTALLED, so a first run takes the fresh-install branch;
		// initPaths has already set the paths that every branch below uses.
		install = prefs.getInt(INSTALL_KEY, NOT_INSTALLED);
		// extSet is true when external storage is mounted, even read-only; extInstall only when it
		// is writable.
		boolean extSet = false;
		boolean extInstall = false;
		String status = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(status)) {
			extSet = true;
			extInstall = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(status)) {
			// readable, but not writable
			extSet = true;
		}

		// Example: key missing on API 11 gives NOT_INSTALLED, old files are deleted, and the
		// internal branch downloads if at least DB_MAX_SIZE bytes are free.
		switch (install) {
		case NOT_INSTALLED:
			Log.v(TAG, "switch: NOT_INSTALLED");
			deleteDB(internalPath);
			if (extInstall) {
				deleteDB(externalPath);
			}
			// Internal storage is chosen on HONEYCOMB and later, or when external storage is not
			// writable or lacks room. On API 10 with a writable card holding enough bytes, the
			// else branch installs externally.
			if (API_VERSION >= Build.VERSION_CODES.HONEYCOMB || !extInstall || !hasEnoughExternalSpace()) {
				// check if internal memory space
				if (!hasEnoughInternalSpace()) {
					setStatus(STATUS_OUT_OF_ROOM);
					install = NOT_INSTALLED;
				} else {
					try {
						// install is set before copying, so the saved value names the target even
						// if the copy throws.
						install = INSTALL_INTERNAL;
						copyDBtoPath(internalPath);
						setStatus(STATUS_OK);
					} catch (IOException exception) {
						Log.e(TAG, "IOException internal write: "
								+ exception.getMessage());
						// install stays INSTALL_INTERNAL. The next run's integrity check fails on
						// a missing or short file and downloads again.
						setStatus(STATUS_WRITE_INTERNAL_FAIL);
					}
				}
			} else {
				try {
					Log.v(TAG, "writing to external storage");
					install = INSTALL_EXTERNAL;
					copyDBtoPath(externalPath);
					setStatus(STATUS_OK);
				} catch (IOException exception) {
					setStatus(STATUS_WRITE_EXTERNAL_FAIL);
				}

			}
			break;
		case INSTALL_INTERNAL:
			Log.v(TAG, "switch: INSTALL_INTERNAL");
			// check for integrity
			if (isDBIntact(internalPath)
					&& checkForUpgrade(internalPath) == false) {
				boolean dontAsk = prefs.getBoolean(DONT_ASK_KEY, false);
				// The move is offered only below HONEYCOMB, with writable external storage that
				// has room, and when the user has not opted out.
				if (API_VERSION < Build.VERSION_CODES.HONEYCOMB && extInstall && hasEnoughExternalSpace()
						&& !dontAsk) {
					// Internal install is ok, ask user if they'd like to
					// move it to external storage
					setStatus(STATUS_ASK_MOVE_EXTERNAL);
				} else {
					setStatus(STATUS_OK);
				}
			} else {
				// Announced before copying so the provider knows a download is coming.
				setStatus(STATUS_UPGRADING_OR_CORRUPTED);
				try {
					// starting download
					if (hasEnoughInternalSpace()) {
						install = INSTALL_INTERNAL;
						copyDBtoPath(internalPath);
						setStatus(STATUS_OK);
					} else {
						setStatus(STATUS_OUT_OF_ROOM);
						install = NOT_INSTALLED;
					}
				} catch (IOException exception) {
					// something went wrong
					setStatus(STATUS_WRITE_INTERNAL_FAIL);
				}
			}
			break;
		case INSTALL_EXTERNAL:
			Log.v(TAG, "switch: INSTALL_EXTERNAL");
			// On HONEYCOMB and later an external install is dropped: the external file is deleted
			// and the database is fetched again into internal storage.
			if (API_VERSION >= Build.VERSION_CODES.HONEYCOMB) {
				setStatus(STATUS_UPGRADING_OR_CORRUPTED);
				deleteDB(externalPath);
				try {
					install = INSTALL_INTERNAL;
					copyDBtoPath(internalPath);
					setStatus(STATUS_OK);
				} catch (IOException exception) {
					setStatus(STATUS_WRITE_INTERNAL_FAIL);
				}
			} else if (extSet) {
				// check for integrity
				if (isDBIntact(internalPath)
						&& checkForUpgrade(internalPath) == false) {
					setStatus(STATUS_OK);
				} else if (extInstall) {
					// External room is checked before the old external file is deleted, so a full
					// card keeps the old file and resets install to NOT_INSTALLED.
					if (hasEnoughExternalSpace()) {
						setStatus(STATUS_UPGRADING_OR_CORRUPTED);
						deleteDB(externalPath);
						try {
							copyDBtoPath(externalPath);
							setStatus(STATUS_OK);
						} catch (IOException exception) {
							setStatus(STATUS_WRITE_EXTERNAL_FAIL);
							exception.printStackTrace();
						}
					} else {
						setStatus(STATUS_OUT_OF_ROOM);
						install = NOT_INSTALLED;
					}
				} else {
					setStatus(STATUS_WRITE_EXTERNAL_UNAVAILABLE);
				}
			} else {
				// External storage is not mounted at all. The status moves to asking for an
				// internal move when internal space allows, and install stays INSTALL_EXTERNAL.
				setStatus(STATUS_WRITE_EXTERNAL_UNAVAILABLE);
			    if (hasEnoughInternalSpace()) {
			    	setStatus(STATUS_ASK_MOVE_INTERNAL);
			    }
			}
			break;
		}
		SharedPreferences.Editor editor = prefs.edit();
		// Persisting install makes the next construction take the matching branch, e.g.
		// NOT_INSTALLED after running out of room retries as a fresh install.
		editor.putInt(INSTALL_KEY, install).commit();
	}

	private boolean hasEnoughInternalSpace() {
		long space = getAvailableInternalSpace();
		// Example: 52428800 free bytes give 50.0 megabytes.
		megabytes_available = space / (1024.0 * 1024.0);
		// DB_MAX_SIZE is widened to long; equal free space counts as enough.
		return DB_MAX_SIZE <= space;
	}


	private long getAvailableInternalSpace() {
		StatFs stat = new StatFs(Environment.getDataDirectory()
				.getAbsolutePath());
		// Both factors are cast to long before multiplying; 1000000 blocks of 4096 bytes is
		// 4096000000, beyond int range.
		long space = (long) stat.getAvailableBlocks()
				* (long) stat.getBlockSize();
		return space;
	}

	private boolean hasEnoughExternalSpace() {
		// Unlike the internal check, this does not update megabytes_available.
		return DB_MAX_SIZE <= getAvailableExternalSpace();
	}

	/**
	 * Also used for the zip file. A null path is tolerated because externalPath and downloadPath
	 * can be null, and the result of delete is not checked.
	 */
	private void deleteDB(String path) {
		// verify if we were given a path
		if (path == null) {
			return;
		}
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	private void initPaths(Context context) {
		internalPath = context.getDatabasePath(m_dbName).getAbsolutePath();
		// When getExternalFilesDir exists but returns null, both external paths become null.
		if (mContext_getExternalFilesDir != null) {
			// getExternalFilesDir is available
			File dir = context.getExternalFilesDir(null);
			if (dir == null) {
				// external storage is not available
				externalPath = null;
				downloadPath = null;
			} else {
				externalPath = dir.getAbsolutePath() + File.separator
						+ m_dbName;
				downloadPath = dir.getAbsolutePath() + File.separator;
			}
		} else {
			// no getExternalFilesDir, build the app files path by hand
			downloadPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ "Android"
					+ File.separator
					+ "data"
					+ File.separator
					+ context.getPackageName() + File.separator + "files"+File.separator;
			// Missing parent directories are created so later output streams under these paths can
			// open.
			File file = new File(downloadPath);
			File dirParent = file.getParentFile();
			if (!dirParent.exists()) {
				dirParent.mkdirs();
				
			}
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
					+ File.separator + m_dbName;
			file = new File(externalPath);
			dirParent = file.getParentFile();
			if (!dirParent.exists()) {
				dirParent.mkdirs();
				
			}
		}
		Log.v(TAG, "internal: " + internalPath);
		Log.v(TAG, "external: " + externalPath);
		Log.v(TAG, "download: " + downloadPath);

	}

	static {
		// Runs once at class load, before any constructor calls initPaths.
		initCompatability();
	}

	private static void initCompatability() {
		try {
			// getMethod throws NoSuchMethodException when Context lacks the method, leaving the
			// field null.
			mContext_getExternalFilesDir = Context.class.getMethod(
					"getExternalFilesDir", new Class[] { String.class });
			/* success, this is a newer device */
		} catch (NoSuchMethodException nsme) {
			mContext_getExternalFilesDir = null;
			/* failure, must be older device */
		}

	}
	
	/**
	 * Downloads the zip, unpacks each entry into the app's database directory, stamps the scheme
	 * version on the last entry written and deletes the zip. Status moves DOWNLOADING, then
	 * UNPACKING.
	 */
	private void copyDBtoPath(String path) throws IOException {
		String dbPath = null;
		Log.v(TAG, "starting db copy");
		String zipPath = (downloadPath != null ? downloadPath : mContext
				.getFilesDir().getAbsolutePath() + File.separator) + zipFileName;

		setStatus(STATUS_DOWNLOADING);
		// Download errors are swallowed there and the partial file is deleted, so opening the zip
		// below throws FileNotFoundException, an IOException the constructor turns into a
		// WRITE_*_FAIL status.
		downloadDBFromServer(zipPath);
		setStatus(STATUS_UNPACKING);
		// creating inputstremfor unzip
		FileInputStream fis = new FileInputStream(zipPath);
		BufferedInputStream bufin = new BufferedInputStream(fis);
		ZipInputStream zin = new ZipInputStream(bufin);
		ZipEntry ze;
		try {
		// Transer bytes from the compressed file to the output file
		while ((ze = zin.getNextEntry()) != null) {
			Log.v(TAG, "Unzipping " + ze.getName());
			// each entry is unpacked into the app's database directory
			File entryFile = mContext.getDatabasePath(ze.getName());
			File dbDir = mContext.getDatabasePath(m_dbName).getParentFile();
			// An entry such as "../x" resolves outside the database directory and is rejected; the
			// stream is closed before throwing.
			if (!isInsideDirectory(dbDir, entryFile)) {
				zin.close();
				throw new IOException("Zip entry outside database directory: "
						+ ze.getName());
			}
			// internalPath and dbPath follow each entry, so with several entries the last one is
			// versioned.
			internalPath = entryFile.getAbsolutePath();
			dbPath = internalPath;
			Log.v(TAG, "unzipping to: " + internalPath);
			Log.v(TAG, "CheckSum " + ze.getCrc());
			// creating folder
			File file = new File(internalPath);
			File dirParent = file.getParentFile();
			if (!dirParent.exists()) {
				dirParent.mkdirs();
				
			}
			
			// Opening and closing creates the database file if it is absent; its content is then
			// replaced byte for byte below.
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
			db.close();
			OutputStream fout = new FileOutputStream(internalPath);
			try {
			byte[] buf = new byte[1024];
			int len;
			ElectionDBDownloadHeleper.DB_KB_READ = 0;
			// read returns -1 at the end of the current entry, which ends this loop.
			while ((len = zin.read(buf)) > 0) {
				fout.write(buf, 0, len);
				ElectionDBDownloadHeleper.DB_KB_READ += len;
				size = ElectionDBDownloadHeleper.DB_KB_READ;
				// The provider is called once per buffer of up to 1024 bytes.
				sendStatus();

			}
			// Close the streams
			fout.flush();
			} finally {
				fout.close();
			}
			// Closing the entry lets getNextEntry move to the next one.
			zin.closeEntry();
		}
		// flush and close the file streams

		} finally {
			zin.close();
		}
		// An archive with no entries leaves dbPath null and fails here, after the streams are
		// closed.
		if (dbPath == null) {
			throw new IOException("No database entry in archive");
		}
		Log.v(TAG, "streams flushed");
		// once file downloaded set the version

		SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
				SQLiteDatabase.OPEN_READWRITE
						| SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		// Stamping m_dbVersion lets checkForUpgrade on the next run see a current file, whatever
		// version the archive carried, so it does not download again.
		db.setVersion(this.m_dbVersion);
		db.close();
		Log.v(TAG, "version set");
		// once the dp is copied delete the zip
		deleteDB(zipPath);
	}

	/**
	 * Canonical paths resolve ".." and symbolic links. The trailing separator stops a sibling such
	 * as "databases2" from matching "databases".
	 */
	private static boolean isInsideDirectory(File dir, File file)
			throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Streams the response of mDbUrl to path in 1024-byte buffers, reporting progress per buffer.
	 * The CRC32 value is only logged.
	 */
	private void downloadDBFromServer(String path) {
		HttpURLConnection urlConnection = null;
		BufferedInputStream bis = null;
		OutputStream os = null;
		try {
			URL url = new URL(mDbUrl);
			urlConnection = (HttpURLConnection) url
					.openConnection();
			InputStream sourceIs = urlConnection.getInputStream();
			bis = new BufferedInputStream(sourceIs);
			// source file checksum
			Checksum check = new CRC32();
			
			File file = new File(path);
			File dirParent = file.getParentFile();
			if (!dirParent.exists()) {
				dirParent.mkdirs();
			}
			
			Log.v(TAG, "Path " + path);
			os = new FileOutputStream(path);
			byte[] buff = new byte[1024];
			// write the entire file to device
			int len;
			int totalBytes = 0;
			ElectionDBDownloadHeleper.ZIP_KB_READ = 0;
			while ((len = bis.read(buff)) > 0) {
				os.write(buff, 0, len);
				check.update(buff, 0, len);
				totalBytes += len;
				ZIP_KB_READ += len;
				size =ZIP_KB_READ  ;
				// send the update status to the listener
				sendStatus();

			}
			// Calculating the checksum value
			Log.v(TAG, " db copy complete" + check.getValue());
			Log.v(TAG, "copied " + totalBytes);
			// flush and close the file streams
			os.flush();
			os.close();
			bis.close();
		} catch (IOException exception) {
			Log.e(TAG, "IOException download: " + exception.getMessage());
			// remove any partial file so the unpack step reports the failure
			VolunteerUtils.closeQuietly(os);
			// The output is closed before deleting, so the file is no longer held open by this
			// stream.
			deleteDB(path);
		} finally {
			VolunteerUtils.closeQuietly(os);
			VolunteerUtils.closeQuietly(bis);
			// The connection is released on both the success and failure paths.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}

	private long getAvailableExternalSpace() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getAbsolutePath());
		// Same long casts as the internal check, for the external storage root.
		long space = (long) stat.getAvailableBlocks()
				* (long) stat.getBlockSize();
		return space;
	}

	/**
	 * Storing before sending means the provider always receives the new code together with the
	 * current size.
	 */
	private void setStatus(int i) {
		status = i;
		sendStatus();

	}

	private void sendStatus() {
		Log.v(TAG, "DBManager sendStatus: " + status);
		// Called synchronously on the thread doing the copy, so a slow provider slows the download
		// and unpack loops.
		mProvider.updateScheduleElectionDbStatus(mContext, status, size);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	/**
	 * True when the file is at least DB_MAX_SIZE bytes and the COUNT query on eyes yields a first
	 * row; a short file, no row or any exception gives false.
	 */
	private boolean isDBIntact(String path) {
		File f = new File(path);
		boolean intact = false;
		if (f.exists()) {
			Log.v(TAG, "isDBIntact: file exists");
			// A file shorter than DB_MAX_SIZE is treated as incomplete without being opened.
			if (f.length() >= DB_MAX_SIZE) {
				SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null,
						SQLiteDatabase.OPEN_READONLY
								| SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				try {
					// Query to check if db is intact
					Cursor c = db.rawQuery("SELECT COUNT(*) from eyes", null);
					if (c.moveToFirst() == false) {
						// if cursor can't move to first then some thing is
						// wrong
						c.close();
					} else {
						// An "ok" result returns at once; any other readable value still sets
						// intact below.
						String ok = c.getString(0);
						if (ok.equals("ok")) {
							Log.v(TAG, "isDBIntact: true");
							return true;
						}
						c.close();
						// a readable result still counts as intact
						intact = true;
					}

				} catch (SQLiteDatabaseCorruptException sql) {
					// if this exception catches, we consider db corrupted
					Log.e(TAG,
							"SQLiteDatabaseCorruptException: "
									+ sql.getMessage());

				} catch (Exception e) {
					Log.e(TAG, "Exception: " + e.getMessage());
				}

				finally {
					// Runs on every path, including the early return.
					db.close();
				}
				if (intact) {
					return true;
				}
			}

			Log.v(TAG, "isDBIntact: file length: " + f.length()
					+ " should be: " + DB_MAX_SIZE);
		}
		Log.v(TAG, "isDBIntact: false");
		return intact;
	}

	/**
	 * Reports true when the stored version is below m_dbVersion; the file is opened read-write
	 * just to read the version.
	 */
	private boolean checkForUpgrade(String path) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null,
				SQLiteDatabase.OPEN_READWRITE
						| SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		int version = db.getVersion();
		db.close();
		// Example: stored 3 with m_dbVersion 4 gives true, so the caller downloads again; stored 4
		// gives false.
		if (version < m_dbVersion)
			return true;
		else
			return false;
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// On JELLY_BEAN and later, write-ahead logging is turned off on every connection this
		// helper opens.
		if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.JELLY_BEAN) {
			if ( Build.VERSION.SDK_INT  >= Build.VERSION_CODES.HONEYCOMB) {
					db.disableWriteAheadLogging();
			}
			
		}
	}

}
