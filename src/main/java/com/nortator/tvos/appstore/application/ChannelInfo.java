/*
 * Reads channel and device identifiers from this app's own manifest meta-data, and also reports
 * another package's version code and the device model from LetvManager. Every manifest read goes
 * through getApplicationInfo2, which returns null when the lookup fails; the getters then return
 * an empty string. Some getters keep their result in static caches, so later calls skip
 * PackageManager. A cache counts as unset while it is null or empty, so an empty result is looked
 * up again on the next call.
 */
package com.nortator.tvos.appstore.application;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.letvmanager.LetvManager;

public final class ChannelInfo {

    /**
     * cpID meta data key in manifest
     */
    public static String cpidKey = "tvos_cpid";
    /**
     * Manifest meta-data keys read by the getters below; these fields are static and not final, so
     * any code can reassign them at runtime.
     */
    public static String deviceNameKey = "tvos_devicename";
    public static String deviceNameExactKey = "tvos_devicename_exact";
    public static String upChannelKey = "tvos_upchannel";
    public static String umengChannelKey = "UMENG_CHANNEL";
    public static String letvX60 = "LETV_X60";
    public static String letvMax70 = "LETV_MAX70";
    public static String letvC1A = "LETV_C1A";
    public static String letvC1B = "LETV_C1B";
    public static String letvC1 = "LETV_C1";
    public static String letvC1S = "LETV_C1S";
    public static String letvNewC1S = "LETV_NEWC1S";
    /**
     * Caches live for the whole process and are shared by every caller; each one is written only
     * by its own getter.
     */
    private static String cachedCpid = null;
    private static String cachedDeviceName = null;
    private static String cachedDeviceNameExact = null;
    private static String cachedUpChannel = null;

    /**
     * Returns 0 when the package is not installed, because NameNotFoundException is swallowed and
     * code keeps its initial value.
     */
    public static int getVersionCode(final Context context, final String packageName) {
        final PackageManager manager = context.getPackageManager();
        PackageInfo info;
        int code = 0;
        try {
            info = manager.getPackageInfo(packageName, 0);
            code = info.versionCode;
        } catch (final PackageManager.NameNotFoundException e) {
        }

        return code;
    }

    /**
     * Returns null when LetvManager throws or cannot be loaded; catching Throwable also covers
     * errors such as NoClassDefFoundError, not just exceptions.
     */
    public static String getDeviceModel() {
        String type = null;
        try {
            type = LetvManager.getLetvModel();
        } catch (final Throwable e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * 获取渠道商ID
     */
    public static String getCpid(final Context context) {
        if (cachedCpid != null && !"".equals(cachedCpid)) {
            return cachedCpid;
        }
        String cpid = "";
        final ApplicationInfo ai = getApplicationInfo2(context);
        if (ai != null) {
            final Object tempCpid = ai.metaData.get(cpidKey);
            // When the key is absent nothing is cached and "" is returned, so the next call
            // repeats the lookup.
            if (tempCpid != null) {
                cpid = tempCpid.toString();
                cachedCpid = cpid;
            }
        }

        return cpid;
    }

    /**
     * 友盟渠道市场
     */
    public static String getUmengChannel(final Context context) {
        final ApplicationInfo ai = getApplicationInfo2(context);
        if (ai != null) {
            // String concatenation turns a missing key into the text "null" instead of a null
            // reference.
            return "" + ai.metaData.get(umengChannelKey);
        }
        return "";
    }

    /**
     * No cache here: each call queries PackageManager again.
     */
    public static String getDeviceName(final Context context) {
        final ApplicationInfo ai = getApplicationInfo2(context);
        if (ai != null) {
            return "" + ai.metaData.get(deviceNameKey);
        }
        return "";
    }

    /**
     * 获取型号
     */
    public static String getCachedDeviceName(final Context context) {
        String deviceName = "";
        if (cachedDeviceName != null && !"".equals(cachedDeviceName)) {
            return cachedDeviceName;
        }

        final ApplicationInfo ai = getApplicationInfo2(context);
        if (ai != null) {
            // A missing key gives "null". That value is cached anyway, because the cache is
            // written whenever the application info was found.
            deviceName = "" + ai.metaData.get(deviceNameKey);
            final Object tempCpid = ai.metaData.get(cpidKey);
            if (tempCpid != null) {
                tempCpid.toString();
            }
            cachedDeviceName = deviceName;
        }
        return deviceName;
    }

    /**
     * 获取精确型号
     */
    public static String getDeviceNameExact(final Context context) {
        if (cachedDeviceNameExact != null && !"".equals(cachedDeviceNameExact)) {
            return cachedDeviceNameExact;
        }
        String deviceName = "";
        final ApplicationInfo ai = getApplicationInfo2(context);
        if (ai != null) {
            // As in getCachedDeviceName, a missing key gives the string "null", and it is cached.
            deviceName = "" + ai.metaData.get(deviceNameExactKey);
            cachedDeviceNameExact = deviceName;
        }
        return deviceName;
    }

    /**
     * 获取上游渠道
     */
    public static String getUpChannel(final Context context) {
        String upChannel = "";
        // TextUtils.isEmpty treats both null and "" as unset.
        if (!TextUtils.isEmpty(cachedUpChannel)) {
            return cachedUpChannel;
        }
        final ApplicationInfo ai = getApplicationInfo2(context);
        if (ai != null) {
            upChannel = "" + ai.metaData.get(upChannelKey);
        }
        return upChannel;
    }

    /**
     * GET_META_DATA is required, or metaData is not filled in. Returns null and prints the stack
     * trace if the app's own package cannot be found.
     */
    private static ApplicationInfo getApplicationInfo2(final Context context) {
        ApplicationInfo ai = null;
        try {
            final PackageManager pm = context.getPackageManager();
            ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ai;
    }
}
