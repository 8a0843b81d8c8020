package com.ralsatro.statis.util;

public final class StringUtil {

    private StringUtil() {
    }

    /** null becomes "", any other string is returned as it is. */
    public static String changeNullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
