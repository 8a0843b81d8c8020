/*
 * Plain data holder for an advertisement list response: a total, a list of Advertisement entries
 * and an untyped extra payload.
 */
package com.nortator.tvos.appstore.appmodule.basemodule.model;

import java.util.List;

public class AdvertiseModel {
    public int total;
    public List<Advertisement> context;
    public Object extra;

    public static class Advertisement{
        public int type;
        public boolean isDownload;
        public String url;
        public long failureTime;
    }
}
