/*
 * Serializable holder for one update's details: success and force flags, release note, size,
 * version code and name, download URL and release date. toString lists every field except
 * releaseDate.
 */
package com.nortator.tvos.appstore.appmodule.update.model;

import java.io.Serializable;

public class UpdateInfo implements Serializable {

    public boolean success;
    public boolean force;

    public String releaseNote;
    public int size;

    public int versionCode;
    public String versionName;
    public String downloadUrl;

    public long releaseDate;

    @Override
    public String toString() {
        return "UpdateInfo [success=" + success + ", force=" + force
                + ", releaseNote=" + releaseNote + ", size=" + size
                + ", versionCode=" + versionCode + ", versionName=" + versionName
                + ", downloadUrl=" + downloadUrl + "]";
    }

}
