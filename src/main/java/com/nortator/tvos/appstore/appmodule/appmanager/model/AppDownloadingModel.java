/*
 * Mutable snapshot of one download: its id, package, name, byte progress, raw status and file
 * type, plus appCurrentStatus, a derived UI status that the constructor leaves at 0 and
 * DownloadUpdateUtil fills in.
 */
package com.nortator.tvos.appstore.appmodule.appmanager.model;

public class AppDownloadingModel
{

    /**
     * Starts at 0; a value of 1 makes getStatusAndProgress skip recomputing it.
     */
    public int appCurrentStatus;
    public long currentSize;
    public String downloadFiletype;
    public long id;
    public String name;
    public String packageName;
    public int status;
    public long totalSize;

    public AppDownloadingModel(long id, String packageName, String name, long currentSize, long totalSize, int status, String downloadFiletype)
    {
        this.id = id;
        this.packageName = packageName;
        this.name = name;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.status = status;
        this.downloadFiletype = downloadFiletype;
    }

    @Override
    public String toString()
    {
        // Lists every field, including the derived appCurrentStatus.
        return (new StringBuilder("AppDownloadingModel [id=")).append(id).append(", packageName=").append(packageName).append(", name=").append(name).append(", currentSize=").append(currentSize).append(", totalSize=").append(totalSize).append(", status=").append(status).append(", downloadFiletype=").append(downloadFiletype).append(", appCurrentStatus=").append(appCurrentStatus).append("]").toString();
    }
}
