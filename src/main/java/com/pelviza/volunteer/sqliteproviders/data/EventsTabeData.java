/*
 * Carries one events_photos row between a Cursor and ContentValues. The Cursor constructor copies
 * the current row into public fields, and toValues writes each field back under the
 * EventsPhotosTable column names. _id is neither read nor written, so inserts get a key assigned
 * by the database.
 */
package com.pelviza.volunteer.sqliteproviders.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class EventsTabeData {
	
	private Context context;
	public String eventId;
	public byte[] imageOne;
	public byte[] imageTwo;
	public byte[] imageThree;
	public byte[] mediaOne;
	public byte[] mediaTwo;
	public byte[] mediaThree;
	public String orgCount;
	public String traCount;
	public String memCount;
	public String description;
	public String leaders;
	
	/**
	 * Starts the six blob fields as empty arrays rather than null, so toValues stores zero-length
	 * blobs for images and media left unset. The text fields stay null and are stored as NULL.
	 */
	public EventsTabeData(Context context){
		this.context = context;
		imageOne = new byte[0];
		imageTwo = new byte[0];
		imageThree = new byte[0];
		mediaOne = new byte[0];
		mediaTwo = new byte[0];
		mediaThree = new byte[0];
	}
	
	/**
	 * The caller must place the cursor on a row whose projection includes all twelve columns read
	 * here. getBlob gives null for a NULL blob column, so unlike the Context constructor this one
	 * can leave the arrays null.
	 */
	public EventsTabeData(Cursor cursor){
		eventId = cursor.getString(cursor.getColumnIndex(EventsPhotosTable.EVENT_ID));
		imageOne = cursor.getBlob(cursor.getColumnIndex(EventsPhotosTable.IMAGE_ONE));
		imageTwo = cursor.getBlob(cursor.getColumnIndex(EventsPhotosTable.IMAGE_TWO));
		imageThree = cursor.getBlob(cursor.getColumnIndex(EventsPhotosTable.IMAGE_THREE));
		mediaOne = cursor.getBlob(cursor.getColumnIndex(EventsPhotosTable.MEDIA_ONE));
		mediaTwo = cursor.getBlob(cursor.getColumnIndex(EventsPhotosTable.MEDIA_TWO));
		mediaThree = cursor.getBlob(cursor.getColumnIndex(EventsPhotosTable.MEDIA_THREE));
		orgCount = cursor.getString(cursor.getColumnIndex(EventsPhotosTable.ORG_COUNT));
		traCount = cursor.getString(cursor.getColumnIndex(EventsPhotosTable.TRA_COUNT));
		memCount = cursor.getString(cursor.getColumnIndex(EventsPhotosTable.MEM_COUNT));
		description = cursor.getString(cursor.getColumnIndex(EventsPhotosTable.DESCRIPTION));
		leaders = cursor.getString(cursor.getColumnIndex(EventsPhotosTable.EVENT_LEADERS));
	}

	/**
	 * A null array or string here is stored as SQL NULL; an empty array is stored as a zero-length
	 * blob.
	 */
	public ContentValues toValues() {
		ContentValues newData = new ContentValues();
		newData.put(EventsPhotosTable.EVENT_ID, eventId);
		newData.put(EventsPhotosTable.IMAGE_ONE, imageOne);
		newData.put(EventsPhotosTable.IMAGE_TWO, imageTwo);
		newData.put(EventsPhotosTable.IMAGE_THREE, imageThree);
		newData.put(EventsPhotosTable.MEDIA_ONE, mediaOne);
		newData.put(EventsPhotosTable.MEDIA_TWO, mediaTwo);
		newData.put(EventsPhotosTable.MEDIA_THREE, mediaThree);
		newData.put(EventsPhotosTable.ORG_COUNT, orgCount);
		newData.put(EventsPhotosTable.TRA_COUNT, traCount);
		newData.put(EventsPhotosTable.MEM_COUNT, memCount);
		newData.put(EventsPhotosTable.DESCRIPTION, description);
		newData.put(EventsPhotosTable.EVENT_LEADERS, leaders);
		return newData;
	}

}
