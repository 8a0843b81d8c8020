package com.nortator.tvos.appstore;

public final class AppConstants {
    // debug
    public static boolean isDebug = false;

    public static String storeDirectory = "/NortatorStore/";
    /**
     * 300000 ms is 5 minutes and 1800000 ms is 30 minutes.
     */
    public static long fiveMinuteTimeout = 300000L;
    public static long thirtyMinuteTimeout = 1800000L;

    /**
     * The tool apps the manage tab offers (MyFragment): the TV manager (clean, net speed-up and
     * the other tvmgrserver screens, opened with the "type" extra) and the file manager, each
     * needed at least at its min version code. A missing tool is downloaded from its install
     * target (a path under the store's service address) and installed with the package as tag.
     */
    public static String tvmgrPackage = "com.nortator.tvmgrserver";
    public static int launchType = 1;
    public static int tvmgrMinVersion = 1;
    public static String tvmgrDialogText = "电视管家未安装，是否立即下载安装？";
    public static String tvmgrInstallTarget = "/download/com.nortator.tvmgrserver.apk";
    public static String fileMgrPackage = "com.nortator.filemanager";
    public static String fileMgrActivity = "com.nortator.filemanager.MainActivity";
    public static int fileMgrMinVersion = 1;
    public static String fileMgrDialogText = "文件管理器未安装，是否立即下载安装？";
    public static String fileMgrInstallTarget = "/download/com.nortator.filemanager.apk";
    public static String TOOLS_PACKAGE = tvmgrPackage;
    public static String EXTRA_TOOLS_PACKAGE = fileMgrPackage;
    /** The exit dialog falls back to recommending the TV manager ("server") package. */
    public static String serverPackage = tvmgrPackage;
}
