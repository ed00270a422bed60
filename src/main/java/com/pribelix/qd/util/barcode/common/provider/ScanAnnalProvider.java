/*
 * A content provider that exposes two SQLite tables, "scanannal" and "messagelist", through fixed
 * path codes registered once in a static UriMatcher. Each operation is chosen by its path, not by
 * a row id: every table has separate paths for listing, inserting, deleting and updating, and
 * messages also have a grouped listing. onCreate only builds the helper, and each call then opens
 * the database and dispatches on the matched code. Writes notify observers, and query cursors
 * register on the contract's content URI so they can refresh.
 */
package com.pribelix.qd.util.barcode.common.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import unnamed.ScanAnnalContract;
import unnamed.ScanAnnalDbHelper;

public class ScanAnnalProvider extends ContentProvider {

	/**
	 * With NO_MATCH as the root code, an unregistered path matches as -1, and no switch in this
	 * class has a case for that value.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);

	private ScanAnnalDbHelper dbHelper;

	private SQLiteDatabase database;
	
	static {
		// Every path shares one authority. Codes 10 to 14 address the scanannal table and codes 30
		// to 34 address messagelist. No path uses code 11.
		uriMatcher.addURI("com.panpass.personal.provider.ScanAnnalProvider",
				"annal_all", 10);

		uriMatcher.addURI("com.panpass.personal.provider.ScanAnnalProvider",
				"annal_insert", 12);

		uriMatcher.addURI("com.panpass.personal.provider.ScanAnnalProvider",
				"annal_delete", 13);

		uriMatcher.addURI("com.panpass.personal.provider.ScanAnnalProvider",
				"annal_update", 14);
		
		uriMatcher.addURI("com.panpass.personal.provider.ScanAnnalProvider",
				"msg_all", 30);
		
		uriMatcher.addURI("com.panpass.personal.provider.ScanAnnalProvider",
				"msg_group/*", 31);
		
		uriMatcher.addURI("com.panpass.personal.provider.ScanAnnalProvider",
				"msg_insert", 32);

		uriMatcher.addURI("com.panpass.personal.provider.ScanAnnalProvider",
				"msg_delete", 33);

		uriMatcher.addURI("com.panpass.personal.provider.ScanAnnalProvider",
				"msg_update", 34);
	}

	@Override
	public int delete(Uri uri, String where, String[] selectionArgs) {
		int count = 0;
		int match = uriMatcher.match(uri);
		// A URI that matches no delete code deletes nothing and returns 0, but observers of that
		// URI are still notified. A null where clause deletes every row of the chosen table.
		database = dbHelper.getWritableDatabase();
		switch (match) {
		case 13:
			count = database.delete("scanannal", where, selectionArgs);
			break;
		case 33:
			count = database.delete("messagelist", where, selectionArgs);
			break;
		}
	
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		database = dbHelper.getWritableDatabase();
		long rowId;
		Uri insertUri = null;
		switch (uriMatcher.match(uri)) {
		case 12:
			// SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts as
			// success.
			rowId = database.insert("scanannal", null, values);
			if (rowId > 0) {
				// The new row's URI is the contract URI with the row id appended. For example, row
				// 7 yields CONTENT_URI/7.
				insertUri = ContentUris.appendId(
						ScanAnnalContract.CONTENT_URI.buildUpon(), rowId).build();
				getContext().getContentResolver().notifyChange(insertUri, null);
				return insertUri;
			}
			break;
		case 32:
			rowId = database.insert("messagelist", null, values);
			if (rowId > 0) {
				// Message rows get the same URI form as scan rows. A message row 7 and a scan row
				// 7 therefore produce identical URIs.
				insertUri = ContentUris.appendId(
						ScanAnnalContract.CONTENT_URI.buildUpon(), rowId).build();
				getContext().getContentResolver().notifyChange(insertUri, null);
				return insertUri;
			}
			break;
		}
		// Reached when the path matches neither insert code, or when the matching insert produced
		// no positive row id.
		throw new SQLException("Failed to insert row into" + uri);
	}

	@Override
	public boolean onCreate() {
		// The helper is created here with version 4, but no database is opened until the first
		// query or write calls getReadableDatabase or getWritableDatabase.
		dbHelper = new ScanAnnalDbHelper(getContext(), "scanannal.db", null, 4);
		return dbHelper != null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		String table = null;
		String groupBy = null;
		switch (uriMatcher.match(uri)) {
		case 10:
			table = "scanannal";
			qb.setTables(table);
			break;
		case 30:
			table = "messagelist";
			qb.setTables(table);
			break;
		case 31:
			table = "messagelist";
			qb.setTables(table);
			// 最后一段路径作为分组条件
			groupBy = uri.getLastPathSegment();
			if (TextUtils.isEmpty(groupBy)){
				groupBy = null;
			}
			break;
		}

		Cursor cursor = qb.query(db, projection, selection, selectionArgs,
				groupBy, null, sortOrder);
		if (cursor != null) {
			// The cursor watches the contract URI, so it is told of a change only when the
			// notified URI equals that URI or descends from it.
			cursor.setNotificationUri(getContext().getContentResolver(),
					ScanAnnalContract.CONTENT_URI);
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int count = 0;
		int match = uriMatcher.match(uri);
		database = dbHelper.getWritableDatabase();
		switch (match) {
		case 14:
			count = database.update("scanannal", values, selection,
					selectionArgs);
			break;
		case 34:
			count = database.update("messagelist", values, selection,
					selectionArgs);
			break;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

}
