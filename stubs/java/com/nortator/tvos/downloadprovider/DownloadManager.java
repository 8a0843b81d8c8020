// Stand-in for the TV's download provider (com.nortator.tvos.downloadprovider): the application's
// handle for writing back per-package download state (see DownloadQuery.getDownloadInfoMap()).
package com.nortator.tvos.downloadprovider;

public class DownloadManager {

    public void updateDownloadInfo(String packageName, DownloadAppInfo info) {
        if (packageName != null && info != null) {
            DownloadQuery.INFO_MAP.put(packageName, info);
        }
    }
}
