/*
 * Counts how often each package starts, keeping one row per package in a database file on external
 * storage. The singleton opens the database once, in its constructor. If storage is not mounted or
 * opening fails, database stays null and recordStartup does nothing. Each recordStartup call reads
 * the existing row, then either updates its time and count or inserts a first row.
 */
package com.nortator.tvos.appstore.application.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

public final class StartupRecordManager {

	private static StartupRecordManager instance = null;

	private StartupRecordManager(final Context context) {
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				final File path = Environment.getExternalStorageDirectory();
				// mkdirs runs first so the parent directory exists before SQLite opens the file;
				// its result is ignored, so an existing directory is fine.
				new File(path + "/NortatorStore/database/").mkdirs();
				// The application context keeps the long-lived singleton from holding a
				// short-lived caller's context.
				database = new StartupRecordHelper(context.getApplicationContext(), path
						+ "/NortatorStore/database/" + "app_startup_record.db").getWritableDatabase();

			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A failed open is not retried, because the instance is kept with a null database.
	 */
	public static StartupRecordManager getInstance(final Context context) {
		if (instance == null) {
			instance = new StartupRecordManager(context);
		}
		return instance;
	}

	private SQLiteDatabase database;

	/**
	 * Returns the first matching row. It returns null when there is no match or when any exception
	 * occurs, and recordStartup then takes the insert path.
	 */
	private StartupRecord queryRecord(final String packageName) {
		Cursor cursor = null;
		StartupRecord record = null;
		try {
			cursor = database.rawQuery("select * from ap_startup_record where packageName = ?",
					new String[] { packageName });
			if (cursor.moveToFirst()) {
				final int timeIndex = cursor.getColumnIndex("time");
				final int countIndex = cursor.getColumnIndex("count");
				final int packageNameIndex = cursor.getColumnIndex("packageName");
				record = new StartupRecord();
				record.count = cursor.getInt(countIndex);
				record.packageName = cursor.getString(packageNameIndex);
				record.time = cursor.getLong(timeIndex);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return record;
	}

	public void recordStartup(final String packageName) {
		try {
			if (database != null) {
				final StartupRecord record = queryRecord(packageName);
				// Example: a stored count of 3 becomes 4 and time becomes now; with no row, a new
				// row gets count 1.
				if (record != null) {
					final ContentValues values = new ContentValues();
					values.put("time", System.currentTimeMillis());
					values.put("count", record.count + 1);
					// The update matches every row with that package name, even though only the
					// first one was read.
					database.update("ap_startup_record", values, "packageName = ?",
							new String[] { record.packageName });
				} else {
					final ContentValues values = new ContentValues();
					values.put("time", System.currentTimeMillis());
					values.put("count", 1);
					values.put("packageName", packageName);
					database.insert("ap_startup_record", null, values);
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
