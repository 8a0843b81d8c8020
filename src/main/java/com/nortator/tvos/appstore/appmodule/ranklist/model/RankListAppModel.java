/*
 * Serializable record for one ranked app. It holds the name, package, icon address, intro text,
 * size, and the download count both as a number and as preformatted text. RankAdapter reads the
 * name, icon, size, download text and intro when binding a row, and reads isFalseData to hide it.
 */
package com.nortator.tvos.appstore.appmodule.ranklist.model;

import java.io.Serializable;

public class RankListAppModel implements Serializable, Cloneable {
    /**
     * True marks a filler entry; the adapter binds its row but hides it with GONE.
     */
    public boolean isFalseData = false;
    private String appName;
    private long downloadCount;
    private String downloadCountString;
    private String iconUrl;
    private String intr;
    private String pkg;
    private int size;

    @Override
    public Object clone() {
        RankListAppModel model = null;
        try {
            // Object.clone makes a shallow field copy, so the String fields are shared with the
            // original.
            model = (RankListAppModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // Since the class implements Cloneable, this catch is reached only if cloning fails,
            // and the method then returns null.
            e.printStackTrace();
        }
        return model;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(long downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getDownloadCountString() {
        return downloadCountString;
    }

    public void setDownloadCountString(String downloadCountString) {
        this.downloadCountString = downloadCountString;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIntr() {
        return intr;
    }

    public void setIntr(String intr) {
        this.intr = intr;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
