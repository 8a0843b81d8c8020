/*
 * A lazily created singleton SQLiteOpenHelper for "ignoreApp.db". Its single ignoreapp table
 * stores a package name with a version code. The schema is at version 1, and an upgrade drops and
 * recreates the table, which discards every row.
 */
package com.nortator.tvos.appstore.application.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class IgnoreAppHelper extends SQLiteOpenHelper {
    private static IgnoreAppHelper instance = null;
    String createTableSql = "CREATE TABLE ignoreapp (_id INTEGER primary key autoincrement, packageName varchar(50) ,versionCode INTEGER)";
    String dropTableSql = "drop table ignoreapp";

    private IgnoreAppHelper(final Context context) {
        super(context, "ignoreApp.db", null, 1);
    }

    /**
     * Only the context from the first call builds the helper; contexts passed later are ignored.
     */
    public static IgnoreAppHelper getInstance(final Context context) {
        if (instance == null) {
            synchronized (Object.class) {
                if (instance == null) {
                    instance = new IgnoreAppHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // The drop runs before the create, so any version bump loses all stored ignore entries.
        db.execSQL(dropTableSql);
        db.execSQL(createTableSql);
    }
}
