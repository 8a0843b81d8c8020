/*
 * Detail record for one app, adding store metadata, download data, screenshots, tags and nested
 * related apps to the base name, icon and package fields. It can be shallow-cloned, and its
 * description and intro getters turn missing or "null" text into an empty string.
 */
package com.nortator.tvos.appstore.appmodule.basemodule.model;

import com.nortator.tvos.appstore.appmodule.detail.model.Device;

import java.util.List;

public class AppDetailsModel extends AppBaseInfo implements Cloneable {
    public String bgImg;
    public String downloadCountString;
    public String developer;
    public int versionCode;
    public String versionName;
    public int size;
    public String downloadUrl;
    public String md5;
    public String updateTime;
    public String[] operType;
    public String intr;
    public double score;
    public int downloadCount;
    public List<AppDetailsModel> apps;
    public List<Device> parts;
    public List<String> screenshots;
    public List<String> screenshotscut;
    public List<String> tags;
    private String desc;
    public boolean isFalseData = false;
    /**
     * "1" when the app has its own single-app page (SingleAppActivity) rather than the detail page.
     */
    public String appActivity;

    @Override
    public Object clone() {
        AppDetailsModel appDetailsModel = null;
        try {
            appDetailsModel = (AppDetailsModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return appDetailsModel;
    }

    /**
     * Null or the literal text "null" or "NULL" reads as empty; other spellings such as "Null"
     * come back unchanged.
     */
    public String getDesc() {
        if (desc == null || desc.equals("null") || desc.equals("NULL")) {
            return "";
        }
        return desc;
    }

    /**
     * Same rule as getDesc; intr is also public, so direct field reads skip this check.
     */
    public String getIntr() {
        if (intr == null || intr.equals("null") || intr.equals("NULL")) {
            return "";
        }
        return intr;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIntr(String intr) {
        this.intr = intr;
    }
}
