// Stand-in for the TV's download provider (com.nortator.tvos.downloadprovider): per-package state
// kept in DownloadQuery.getDownloadInfoMap(); the app marks install failures in it (status 10).
package com.nortator.tvos.downloadprovider;

public class DownloadAppInfo {
    public long downloadId;
    public String packageName;
    public int status;
    public int errorCode;
}
