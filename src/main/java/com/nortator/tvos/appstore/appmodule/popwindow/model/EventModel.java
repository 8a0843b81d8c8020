package com.nortator.tvos.appstore.appmodule.popwindow.model;

/**
 * An event pop-up from /api/popup/push: shown between startTime and endTime (ms) at most once per id.
 * type is "app", "sub", "ad" or "native"; objectID is the package, subject id, page URL or
 * built-in screen number it opens, and subType picks the subject screen for "sub".
 */
public class EventModel {
    private int id;
    private long startTime;
    private long endTime;
    private String type;
    private int subType;
    private String objectID;
    private String title;
    private String info;
    private String imgUrl;
    private String bgImg;

    public int getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }

    public String getObjectID() {
        return objectID;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getBgImg() {
        return bgImg;
    }
}
