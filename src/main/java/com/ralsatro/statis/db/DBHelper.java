/*
 * Creates and versions the local SQLite file that holds the redirect, cevent, startupdurs,
 * crashLogs and startups tables. SQLiteOpenHelper runs onCreate for a new file, and onUpgrade or
 * onDowngrade when the stored version differs from DATABASE_VERSION. Both of those drop and
 * recreate every table, so any version change discards all stored rows. resetDb deletes the file
 * itself, so a later fresh open starts from onCreate.
 */
package com.ralsatro.statis.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralsatro.statis.util.Logger;

import java.io.File;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_FILENAME = "letv_statistics.db";

    /**
     * Changing this number makes the next open of an existing file run onUpgrade or onDowngrade,
     * which wipe every table.
     */
    public static final int DATABASE_VERSION = 3;

    /**
     * SQLs
     */
    private static final String REDIRECT_TABLE_SQL = "CREATE TABLE  redirect ( _id LONG PRIMARY KEY,uid TEXT,deviceTime LONG,proofTime LONG," +
            "sessionID TEXT,pageName TEXT,type INTEAGER,stayTime LONG,perPageName TEXT)";
    /**
     * Under SQLite's affinity rules, LONG columns get NUMERIC affinity and INTEAGER, which
     * contains INT, gets INTEGER. An _id declared LONG PRIMARY KEY is an ordinary key, not the
     * rowid alias, so SQLite does not fill it in automatically.
     */
    private static final String CEVENT_TABLE_SQL = "CREATE TABLE  cevent ( _id LONG PRIMARY KEY,uid TEXT,deviceTime LONG,proofTime LONG," +
            "sessionID TEXT,eventID TEXT,count INTEAGER,extraParameter TEXT,duration LONG,perEventId TEXT)";
    private static final String STARTUPDURS_TABLE_SQL = "CREATE TABLE  startupdurs ( _id LONG PRIMARY KEY,uid TEXT,deviceTime LONG,proofTime LONG," +
            "sessionID TEXT,stayTime LONG)";
    private static final String CRASH_TABLE_SQL = "CREATE TABLE  crashLogs ( _id LONG PRIMARY KEY,uid TEXT,sessionID TEXT," +
            "deviceTime LONG,exceptionName TEXT,exceptionStack TEXT)";
    private static final String STARTUP_TABLE_SQL = "CREATE TABLE  startups ( _id LONG PRIMARY KEY,uid TEXT," +
            "deviceTime LONG,proofTime LONG,sessionID TEXT)";

    /**
     * SQLs user when database onUpgrade and onDowngrade
     * 更新数据库时使用
     */
    public static final String DROP_REDIRECT_TABLE = "drop table if exists redirect";
    public static final String DROP_CEVENT_TABLE = "drop table if exists cevent";
    public static final String DROP_STARTUPDURS_TABLE = "drop table if exists startupdurs";
    public static final String DROP_CRASH_TABLE = "drop table if exists crashLogs";
    public static final String DROP_STARTUP_TABLE = "drop table if exists startups";

    public DBHelper(Context context) {
        super(context, DATABASE_FILENAME, null, DATABASE_VERSION);
    }

    /**
     * 创建数据库表
     *
     * @param db
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建
        db.execSQL(REDIRECT_TABLE_SQL);
        db.execSQL(CEVENT_TABLE_SQL);
        db.execSQL(STARTUPDURS_TABLE_SQL);
        db.execSQL(CRASH_TABLE_SQL);
        db.execSQL(STARTUP_TABLE_SQL);
    }

    /**
     * 数据库版本更新时自动调用 （此处需要更新几个表格）
     *
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any exception here is logged and swallowed, so the open still completes and the new
        // version is recorded even if some statements did not run. onDowngrade lets exceptions
        // propagate instead.
        try {
            db.execSQL(DROP_CEVENT_TABLE);
            db.execSQL(DROP_CRASH_TABLE);
            db.execSQL(DROP_REDIRECT_TABLE);
            db.execSQL(DROP_STARTUPDURS_TABLE);
            db.execSQL(DROP_STARTUP_TABLE);

            db.execSQL(REDIRECT_TABLE_SQL);
            db.execSQL(CEVENT_TABLE_SQL);
            db.execSQL(STARTUPDURS_TABLE_SQL);
            db.execSQL(CRASH_TABLE_SQL);
            db.execSQL(STARTUP_TABLE_SQL);
            Logger.i("database onUpgrade");

        } catch (Exception e){
            Logger.e(e.toString());
        }

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL(DROP_CEVENT_TABLE);
        db.execSQL(DROP_CRASH_TABLE);
        db.execSQL(DROP_REDIRECT_TABLE);
        db.execSQL(DROP_STARTUPDURS_TABLE);
        db.execSQL(DROP_STARTUP_TABLE);

        db.execSQL(REDIRECT_TABLE_SQL);
        db.execSQL(CEVENT_TABLE_SQL);
        db.execSQL(STARTUPDURS_TABLE_SQL);
        db.execSQL(CRASH_TABLE_SQL);
        db.execSQL(STARTUP_TABLE_SQL);
        Logger.i("databaseDowngrade");
    }

    /**
     * 删除已存在的数据库，使其进行重新初始化
     *
     * @param context
     */
    public void resetDb(Context context) {
        Logger.i("database reset");
        try {
            String packageName = context.getPackageName();
            // The path is built by hand from the package name and the same file name as
            // DATABASE_FILENAME. The boolean from File.delete is ignored, so a missing file or a
            // failed delete goes unreported.
            File f = new File("/data/data/" + packageName + "/databases/letv_statistics.db");
            f.delete();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("database reset: " + e);
        }
    }
}
