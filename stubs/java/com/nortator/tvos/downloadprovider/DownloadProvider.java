// Stand-in for the TV's download provider (com.nortator.tvos.downloadprovider, a separate system
// component that can't be had): the content provider holding the download rows. Inserting a row
// starts its transfer over HTTP on a worker thread; every change is announced on CONTENT_URI, and
// a download that ends (successful or failed) is announced with the global broadcast
// com.nortator.tvos.appstore.DOWNLOAD_COMPLETE (long extra extra_download_id) to the package that
// queued it.
package com.nortator.tvos.downloadprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadProvider extends ContentProvider {

    public static final String AUTHORITY = "com.nortator.tvos.downloadprovider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/downloads");

    public static final String ACTION_DOWNLOAD_COMPLETE = "com.nortator.tvos.appstore.DOWNLOAD_COMPLETE";
    public static final String EXTRA_DOWNLOAD_ID = "extra_download_id";

    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    static final String TABLE = "downloads";
    static final String COLUMN_ID = "_id";
    static final String COLUMN_URI = "uri";
    static final String COLUMN_USER_ID = "user_id";
    static final String COLUMN_STATUS = "status";
    static final String COLUMN_BYTES_SO_FAR = "bytes_so_far";
    static final String COLUMN_TOTAL_SIZE = "total_size";
    static final String COLUMN_LOCAL_URI = "local_uri";
    static final String COLUMN_MEDIA_TYPE = "media_type";
    static final String COLUMN_HEADERS = "headers";
    static final String COLUMN_DEST_DIR = "dest_dir";
    static final String COLUMN_DEST_NAME = "dest_name";
    static final String COLUMN_PACKAGE = "notification_package";

    static final String APK_MIME = "application/vnd.android.package-archive";

    private static final String TAG = "DownloadProvider";
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(2);

    /** Ids removed while their transfer runs: the worker stops and drops the file. */
    private final Set<Long> removed = Collections.synchronizedSet(new HashSet<Long>());

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "downloads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COLUMN_URI + " TEXT, " + COLUMN_USER_ID + " TEXT, " + COLUMN_STATUS + " INTEGER, "
                        + COLUMN_BYTES_SO_FAR + " INTEGER, " + COLUMN_TOTAL_SIZE + " INTEGER, "
                        + COLUMN_LOCAL_URI + " TEXT, " + COLUMN_MEDIA_TYPE + " TEXT, " + COLUMN_HEADERS + " TEXT, "
                        + COLUMN_DEST_DIR + " TEXT, " + COLUMN_DEST_NAME + " TEXT, " + COLUMN_PACKAGE + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null,
                sortOrder == null ? COLUMN_ID : sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Queues a download: the row starts pending with an unknown size (-1). */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put(COLUMN_STATUS, STATUS_PENDING);
        row.put(COLUMN_BYTES_SO_FAR, 0L);
        row.put(COLUMN_TOTAL_SIZE, -1L);
        SQLiteDatabase db = helper.getWritableDatabase();
        final long id = db.insert(TABLE, null, row);
        if (id == -1L) {
            return null;
        }
        final File file = destinationFile(id, values.getAsString(COLUMN_URI), values.getAsString(COLUMN_DEST_DIR),
                values.getAsString(COLUMN_DEST_NAME));
        ContentValues local = new ContentValues();
        local.put(COLUMN_LOCAL_URI, Uri.fromFile(file).toString());
        db.update(TABLE, local, COLUMN_ID + "=?", new String[]{String.valueOf(id)});
        changed();
        final String url = values.getAsString(COLUMN_URI);
        final String headers = values.getAsString(COLUMN_HEADERS);
        final String notifyPackage = values.getAsString(COLUMN_PACKAGE);
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                transfer(id, url, headers, file, notifyPackage);
            }
        });
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    /** Removes rows; a running transfer stops and any file of the row is deleted. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{COLUMN_ID, COLUMN_LOCAL_URI}, selection, selectionArgs,
                null, null, null);
        try {
            while (cursor.moveToNext()) {
                removed.add(cursor.getLong(0));
                String local = cursor.getString(1);
                if (local != null) {
                    new File(Uri.parse(local).getPath()).delete();
                }
            }
        } finally {
            cursor.close();
        }
        int count = db.delete(TABLE, selection, selectionArgs);
        if (count > 0) {
            changed();
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        if (count > 0) {
            changed();
        }
        return count;
    }

    private void changed() {
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
    }

    private boolean updateRow(long id, ContentValues values) {
        return update(CONTENT_URI, values, COLUMN_ID + "=?", new String[]{String.valueOf(id)}) > 0;
    }

    private static File destinationFile(long id, String url, String dir, String name) {
        if (name == null || name.length() == 0) {
            name = url == null ? null : Uri.parse(url).getLastPathSegment();
        }
        if (name == null || name.length() == 0) {
            name = "download-" + id;
        }
        return new File(dir != null ? dir : System.getProperty("java.io.tmpdir"), name);
    }

    /** Runs on a worker: fetches url into file, keeping bytes_so_far/total_size/status current. */
    void transfer(long id, String url, String headers, File file, String notifyPackage) {
        int status = STATUS_FAILED;
        HttpURLConnection connection = null;
        try {
            ContentValues running = new ContentValues();
            running.put(COLUMN_STATUS, STATUS_RUNNING);
            if (!updateRow(id, running)) {
                return;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            if (headers != null) {
                for (String line : headers.split("\n")) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        connection.setRequestProperty(line.substring(0, colon), line.substring(colon + 1).trim());
                    }
                }
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "download " + id + ": HTTP " + code + " for " + url);
                return;
            }
            long total = connection.getContentLength();
            ContentValues head = new ContentValues();
            head.put(COLUMN_TOTAL_SIZE, total);
            head.put(COLUMN_MEDIA_TYPE, mediaType(file, connection.getContentType()));
            updateRow(id, head);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            long soFar = 0L;
            long reported = 0L;
            try {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (removed.contains(id)) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    soFar += read;
                    if (soFar - reported >= 64 * 1024) {
                        reported = soFar;
                        ContentValues progress = new ContentValues();
                        progress.put(COLUMN_BYTES_SO_FAR, soFar);
                        updateRow(id, progress);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (removed.contains(id)) {
                file.delete();
                return;
            }
            if (total >= 0 && soFar != total) {
                Log.w(TAG, "download " + id + ": got " + soFar + " of " + total + " bytes");
                return;
            }
            ContentValues done = new ContentValues();
            done.put(COLUMN_BYTES_SO_FAR, soFar);
            done.put(COLUMN_TOTAL_SIZE, soFar);
            if (updateRow(id, done)) {
                status = STATUS_SUCCESSFUL;
            }
        } catch (Exception e) {
            Log.w(TAG, "download " + id + " failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            finish(id, status, notifyPackage);
        }
    }

    private void finish(long id, int status, String notifyPackage) {
        if (removed.remove(id)) {
            return;
        }
        ContentValues end = new ContentValues();
        end.put(COLUMN_STATUS, status);
        if (!updateRow(id, end)) {
            return;
        }
        Intent intent = new Intent(ACTION_DOWNLOAD_COMPLETE);
        intent.putExtra(EXTRA_DOWNLOAD_ID, id);
        if (notifyPackage != null) {
            intent.setPackage(notifyPackage);
        }
        Context context = getContext();
        context.sendBroadcast(intent);
    }

    private static String mediaType(File file, String contentType) {
        if (file.getName().toLowerCase().endsWith(".apk")) {
            return APK_MIME;
        }
        if (contentType == null) {
            return "application/octet-stream";
        }
        int semicolon = contentType.indexOf(';');
        return (semicolon >= 0 ? contentType.substring(0, semicolon) : contentType).trim();
    }
}
