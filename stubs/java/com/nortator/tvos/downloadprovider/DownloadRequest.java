// Stand-in for the TV's download provider (com.nortator.tvos.downloadprovider, a separate system
// component): the request DownloadHelper fills in and hands to DownloadQuery.enqueue.
package com.nortator.tvos.downloadprovider;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadRequest {

    final Uri uri;
    String userId;
    /** Folder the file goes to; the file name is taken from the URL when none is given. */
    File destinationDir;
    String destinationName;
    boolean visibleInDownloadsUi;
    final Map<String, String> headers = new LinkedHashMap<String, String>();

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /** relDir below the primary external storage. */
    public DownloadRequest setDestinationDir(String relDir, String name) {
        this.destinationDir = new File(Environment.getExternalStorageDirectory(), relDir);
        this.destinationName = name;
        return this;
    }

    /** Straight into the given mount point (another storage device). */
    public DownloadRequest setDestinationOnDevice(String mountPoint, String name) {
        this.destinationDir = new File(mountPoint);
        this.destinationName = name;
        return this;
    }

    /** The caller's private files folder. */
    public DownloadRequest setDestinationInContext(Context context, String name) {
        this.destinationDir = context.getFilesDir();
        this.destinationName = name;
        return this;
    }

    public DownloadRequest setVisibleInDownloadsUi(boolean visible) {
        this.visibleInDownloadsUi = visible;
        return this;
    }

    public DownloadRequest addRequestHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
