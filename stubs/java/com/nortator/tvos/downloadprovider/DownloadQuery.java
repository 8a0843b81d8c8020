// Stand-in for the TV's download provider (com.nortator.tvos.downloadprovider, a separate system
// component that can't be had): the client-side manager (named DownloadQuery by the provider).
// It queues requests with the provider (DownloadProvider), answers queries with live cursors over
// the download rows (columns _id, status, user_id, bytes_so_far, total_size, local_uri, media_type),
// and removes rows.
package com.nortator.tvos.downloadprovider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadQuery {

    /** Per-package download state, keyed by the package the request's user id starts with. */
    static final Map<String, DownloadAppInfo> INFO_MAP = Collections.synchronizedMap(new HashMap<String, DownloadAppInfo>());

    /** The user id's segments are joined with this; its first segment names the package. */
    private static final String USER_ID_SEPARATOR = "_________";

    private static final ExecutorService QUERIES = Executors.newSingleThreadExecutor();

    private final ContentResolver resolver;
    private final String packageName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadQuery(ContentResolver resolver, String packageName) {
        this.resolver = resolver;
        this.packageName = packageName;
    }

    /** Returns the new download's id, or -1 when the provider took no row. */
    public long enqueue(DownloadRequest request) {
        ContentValues values = new ContentValues();
        values.put(DownloadProvider.COLUMN_URI, request.uri.toString());
        values.put(DownloadProvider.COLUMN_USER_ID, request.userId);
        if (request.destinationDir != null) {
            values.put(DownloadProvider.COLUMN_DEST_DIR, request.destinationDir.getPath());
        }
        values.put(DownloadProvider.COLUMN_DEST_NAME, request.destinationName);
        StringBuilder headers = new StringBuilder();
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            headers.append(header.getKey()).append(": ").append(header.getValue()).append('\n');
        }
        values.put(DownloadProvider.COLUMN_HEADERS, headers.toString());
        values.put(DownloadProvider.COLUMN_PACKAGE, packageName);
        Uri row = resolver.insert(DownloadProvider.CONTENT_URI, values);
        if (row == null) {
            return -1L;
        }
        long id = ContentUris.parseId(row);
        String userId = request.userId;
        if (userId != null && userId.contains(USER_ID_SEPARATOR)) {
            DownloadAppInfo info = new DownloadAppInfo();
            info.downloadId = id;
            info.packageName = userId.substring(0, userId.indexOf(USER_ID_SEPARATOR));
            info.status = DownloadProvider.STATUS_PENDING;
            INFO_MAP.put(info.packageName, info);
        }
        return id;
    }

    /** A live cursor: it hears every change of the download rows and follows them on requery(). */
    public Cursor query(DownloadQuery2 filter) {
        return resolver.query(DownloadProvider.CONTENT_URI, null, filter.selection(), filter.selectionArgs(), null);
    }

    /** Queries now and hands the cursor to the listener on the main thread, then closes it. */
    public void query(DownloadQuery2 filter, final DownloadQueryListener listener) {
        deliver(query(filter), listener);
    }

    /** Queries on a worker and hands the cursor to the listener on the main thread, then closes it. */
    public void queryAsync(final DownloadQuery2 filter, final DownloadQueryListener listener) {
        QUERIES.execute(new Runnable() {
            @Override
            public void run() {
                deliver(query(filter), listener);
            }
        });
    }

    private void deliver(final Cursor cursor, final DownloadQueryListener listener) {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onQueryComplete(DownloadQuery.this, cursor);
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            mainHandler.post(call);
        }
    }

    /** Removes the downloads: a running transfer stops, the rows and their files go. */
    public void remove(long[] ids) {
        if (ids == null || ids.length == 0) {
            return;
        }
        StringBuilder in = new StringBuilder();
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        resolver.delete(DownloadProvider.CONTENT_URI, DownloadProvider.COLUMN_ID + " IN (" + in + ")", args);
    }

    public void deleteTasks(long[] ids) {
        remove(ids);
    }

    public Map<String, DownloadAppInfo> getDownloadInfoMap() {
        return INFO_MAP;
    }
}
