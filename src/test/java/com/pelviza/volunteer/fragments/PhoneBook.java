package com.pelviza.volunteer.fragments;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

import static android.provider.ContactsContract.AUTHORITY;

/**
 * The phone book in the tests: its phone numbers, each with its contact's name, answered in the
 * columns asked for (the number, the name, or else the row's id).
 */
public class PhoneBook extends ContentProvider {

    private String[] namesAndNumbers = {};

    /** Registers the phone book with these contacts, given as name, number, name, number, ... */
    public static void of(String... namesAndNumbers) {
        Robolectric.setupContentProvider(PhoneBook.class, AUTHORITY).namesAndNumbers = namesAndNumbers;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < namesAndNumbers.length; i += 2) {
            Object[] row = new Object[projection.length];
            for (int column = 0; column < projection.length; column++) {
                row[column] = Phone.NUMBER.equals(projection[column]) ? namesAndNumbers[i + 1]
                        : Phone.DISPLAY_NAME.equals(projection[column]) ? namesAndNumbers[i] : i / 2 + 1;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
