// Stand-in for the TV's download provider (com.nortator.tvos.downloadprovider): the answer to
// DownloadQuery.query(filter, listener) / queryAsync, delivered on the main thread. The cursor is
// closed once the call returns.
package com.nortator.tvos.downloadprovider;

import android.database.Cursor;

public interface DownloadQueryListener {
    void onQueryComplete(DownloadQuery query, Cursor cursor);
}
