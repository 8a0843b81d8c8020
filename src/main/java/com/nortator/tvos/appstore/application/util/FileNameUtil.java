package com.nortator.tvos.appstore.application.util;

/**
 * File names taken from download URLs.
 */
public final class FileNameUtil {

    private FileNameUtil() {
    }

    /**
     * The last path segment of url, without query or fragment, e.g. "x.apk" for
     * "http://h/d/x.apk?t=1"; "" when url is null or ends with "/".
     */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * getFileName without its extension, e.g. "x" for "http://h/d/x.apk".
     */
    public static String getNameFromUrl(String url) {
        String name = getFileName(url);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
