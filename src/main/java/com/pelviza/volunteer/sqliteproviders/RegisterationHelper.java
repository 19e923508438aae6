package com.pelviza.volunteer.sqliteproviders;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pelviza.volunteer.prefernces.VolunteerPrefernces;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The extended model of SQLiteOpenHelper.<br>
 * copies the bundled database from the assets and opens it.
 */
public class RegisterationHelper extends SQLiteOpenHelper{
	private static final  String TAG = "RegisterationHelper";

	private  VolunteerPrefernces prefs;
	//The Android's default system path of your application database.
	private static String DB_PATH = "/data/data/com.pelviza.volunteer/databases/";
	 
	private static  String DB_NAME = "ap_list_data.db";
	 
	public SQLiteDatabase myDataBase; 
	 
	private  Context mContext;
	
	public static int INTIAL_DB_VERSION =7 ;
	 
	/**
	 * Constructor
	 * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
	 * @param context
	 */
	public RegisterationHelper(Context context,int DB_VERSION) {
		 
		super(context, DB_NAME, null, DB_VERSION);
		this.mContext = context;
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + File.separator;
		prefs=new VolunteerPrefernces(context);
		 Log.d(TAG, " on construtor ");
		Log.d(TAG, " DB_VERSION "+DB_VERSION +" latest "+prefs.getRegDBVersion());
		if(DB_VERSION >prefs.getRegDBVersion())
		{
			
			//this means that the version as helper is upgraded
			
			
			//we will delete the old one.
			deleteExistedOldDb();
			
			//and update the preferences
			prefs.setRegDBVersion(DB_VERSION);
			
		}
		
		if(checkdatabase()){
			//database already exists - open it
			opendatabase();
		}else{
			 Log.d(TAG, "Database doesn't exist");
			try {
				createdatabase();
				opendatabase();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {  
		 Log.d(TAG, " on Create ");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		 Log.d(TAG, " version XXXX "+oldVersion+" newVersion "+newVersion);
		
	}
	
	 /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
	private boolean checkdatabase(){
		 
		boolean checkdb = false;
 
		try{
			
			String myPath = DB_PATH+ DB_NAME;  
			File dbfile = new File(myPath);
			checkdb = dbfile.exists();
		} catch(SQLiteException e){
			System.out.println("Database doesn't exist");
		}	
			return checkdb;
		}
	/**
     * Creates a empty database on the system and rewrites it with your own database.
     */
	public void createdatabase() throws IOException{
		boolean dbexist = checkdatabase();
		if(dbexist){
			System.out.println(" Database exists.");
		}
		else{
			this.getReadableDatabase();
			this.close();
			try {
				copydatabase();
			}catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}
	/**
     * Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled.
     * This is done by transfering byte stream.
     * */
	private  void copydatabase()throws IOException{
		Log.v(TAG, "db Copying..");

		//Open your local db as the input stream
		InputStream myinput = mContext.getAssets().open(DB_NAME);
		try {

		// Path to the just created empty db
		String outfilename = DB_PATH + DB_NAME;

		//Open the empty db as the output stream
		OutputStream myoutput = new FileOutputStream(outfilename);
		try {

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myinput.read(buffer))>0){
			Log.d(TAG, "capy:" + length);
			myoutput.write(buffer, 0, length);
		}

		//Close the streams
		myoutput.flush();
		} finally {
			myoutput.close();
		}
		} finally {
			myinput.close();
		}
	}
	
	public void opendatabase() throws SQLException{
		//Open the database
		String myPath = DB_PATH + DB_NAME;
		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		
	}
	
	@Override
	public synchronized void close() {
	 
		    if(myDataBase != null)
			    myDataBase.close();
	 
		    super.close();
	 
	}
	
	/**
	 * Deletes the old database file if it exists.
	 */

	void deleteExistedOldDb() {

		String dbPath = DB_PATH + DB_NAME;

		File oldDbFile = new File(dbPath);
		if (oldDbFile.exists()) {

			boolean isDeleted = oldDbFile.delete();
			Log.v(TAG, "isOldDBdelected:" + isDeleted);
		}

	}
	
	/**
	 * Disables write-ahead logging on Android 4.1+ (API 16+).
	 */
	@Override
	public void onOpen(SQLiteDatabase db)
	{
		super.onOpen(db);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
		{
			db.disableWriteAheadLogging();
		}
	}

	
 


}
