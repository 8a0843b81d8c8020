/*
 * Request code constants, where each group is baseCode plus a fixed offset. For example, group2000
 * = 1001011 + 2000 = 1003011 and group50000 = 1051011.
 */
package com.nortator.tvos.appstore.config;

/**
 * Requestcode 代码规范
 */
public final class RequestCodes {

    /**
     * 基准Code
     */
    public static int baseCode = 1001011;

    public static int altBaseCode = 1002011;

    /**
     * The groups are computed once, when the class initializes, so reassigning baseCode later does
     * not change them.
     */
    public static int group2000 = baseCode + 2000;
    public static int group3000 = baseCode + 3000;
    public static int group4000 = baseCode + 4000;
    public static int group5000 = baseCode + 5000;
    public static int group6000 = baseCode + 6000;
    public static int group7000 = baseCode + 7000;
    public static int group8000 = baseCode + 8000;
    public static int group9000 = baseCode + 9000;
    public static int group10000 = baseCode + 10000;

    public static int group20000 = baseCode + 20000;
    public static int group30000 = baseCode + 30000;
    public static int group40000 = baseCode + 40000;
    public static int group50000 = baseCode + 50000;
}
