/*
 * Holds one content_data row in four public string fields and converts it both ways: the Cursor
 * constructor reads a row and toValues packs the fields for an insert or update.
 */
package com.pelviza.volunteer.sqliteproviders.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class ContentData {
	
	private Context mContext;
	public static final String TABLE_NAME = "content_data";
	public static final String ID = "_id";
	public static final String CONTENT_DATE = "date";
	public static final String CONTENT_TYPE = "content_type";
	public static final String CONTENT_IMPACT = "impact";
	public static final String CONTENT_WHO = "who";
	public String contentDate;
	public String contentType;
	public String contentImpact;
	public String contentWho;
	
	/**
	 * Leaves all four data fields null, so toValues on this object writes NULL for each column.
	 */
	public ContentData(Context context){
		this.mContext = context;
	}
	
	/**
	 * The caller must move the cursor onto a row first and select the four named columns.
	 */
	public ContentData(Cursor cursor){
		contentDate = cursor.getString(cursor.getColumnIndex(CONTENT_DATE));
		contentType  = cursor.getString(cursor.getColumnIndex(CONTENT_TYPE));
		contentImpact = cursor.getString(cursor.getColumnIndex(CONTENT_IMPACT));
		contentWho = cursor.getString(cursor.getColumnIndex(CONTENT_WHO));
	}

	/**
	 * _id is left out, so an insert lets SQLite assign the key.
	 */
	public ContentValues toValues() {
		ContentValues newData = new ContentValues();
		newData.put(CONTENT_DATE, contentDate);
		newData.put(CONTENT_TYPE, contentType);
		newData.put(CONTENT_IMPACT, contentImpact);
		newData.put(CONTENT_WHO, contentWho);
		return newData;
	}

}
