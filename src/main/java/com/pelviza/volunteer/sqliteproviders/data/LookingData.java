/*
 * Holds one looking_data row in six public string fields and converts it both ways: the Cursor
 * constructor reads the row under the cursor, and toValues packs the fields into ContentValues
 * keyed by the same column names.
 */
package com.pelviza.volunteer.sqliteproviders.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class LookingData {
	
	private Context mContext;
	public static final String TABLE_NAME = "looking_data";
	public static final String ID = "_id";
	public static final String LOOKING_DATE = "looking_date";
	public static final String LOOKING_MEDIA_TYPE = "media_type";
	public static final String LOOKING_CONTENT_TYPE = "looking_con_type";
	public static final String LOOKING_IMPACT = "looking_impact";
	public static final String LOOKING_REACH = "looking_reach";
	public static final String LOOKING_WHO = "looking_who";
	public String lookingDate;
	public String lookingMedia;
	public String lookingContent;
	public String lookingImpact;
	public String lookingReach;
	public String lookingWho;
	
	/**
	 * Leaves all six fields null; the context is stored, but no method here reads it.
	 */
	public LookingData(Context context){
		this.mContext = context;
	}
	
	/**
	 * The cursor must already be moved onto a row, and its projection must include these six
	 * columns.
	 */
	public LookingData(Cursor cursor){
		lookingDate = cursor.getString(cursor.getColumnIndex(LOOKING_DATE));
		lookingMedia  = cursor.getString(cursor.getColumnIndex(LOOKING_MEDIA_TYPE));
		lookingContent = cursor.getString(cursor.getColumnIndex(LOOKING_CONTENT_TYPE));
		lookingImpact = cursor.getString(cursor.getColumnIndex(LOOKING_IMPACT));
		lookingReach = cursor.getString(cursor.getColumnIndex(LOOKING_REACH));
		lookingWho = cursor.getString(cursor.getColumnIndex(LOOKING_WHO));
	}

	/**
	 * Omits _id so an insert lets SQLite assign the key; any field still null is written as SQL
	 * NULL.
	 */
	public ContentValues toValues() {
		ContentValues newData = new ContentValues();
		newData.put(LOOKING_DATE, lookingDate);
		newData.put(LOOKING_MEDIA_TYPE, lookingMedia);
		newData.put(LOOKING_CONTENT_TYPE, lookingContent);
		newData.put(LOOKING_IMPACT, lookingImpact);
		newData.put(LOOKING_REACH, lookingReach);
		newData.put(LOOKING_WHO, lookingWho);
		return newData;
	}

}
