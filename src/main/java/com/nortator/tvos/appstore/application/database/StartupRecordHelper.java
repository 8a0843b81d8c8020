/*
 * Opens the SQLite database named by the caller; an absolute path puts the file there. Creates the
 * ap_startup_record table the first time.
 */
package com.nortator.tvos.appstore.application.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class StartupRecordHelper extends SQLiteOpenHelper {

	public StartupRecordHelper(final Context context, final String name) {
		super(context, name, null, 1);

	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		// SQLite accepts these type names as written. INTEAGER contains INT and so gets integer
		// affinity, and LONG gets numeric affinity, so both store integers.
		db.execSQL("CREATE TABLE  ap_startup_record ( _id integer primary key autoincrement,packageName TEXT,time LONG,count INTEAGER)");
	}

	/**
	 * The version stays 1 and upgrades do nothing, so existing rows are kept.
	 */
	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

	}
}
