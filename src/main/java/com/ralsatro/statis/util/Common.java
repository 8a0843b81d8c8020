/*
 * Gathers device and app attributes into static fields for use elsewhere. Build-derived fields and
 * a random session id are set when the class loads. init(Context) fills the rest from the display,
 * network interfaces, package manager, manifest meta-data and telephony service, and must run
 * before those fields are read. The lookup helpers catch their lookup exceptions and fall back to
 * null or false, while init throws if the channel name is malformed.
 */
package com.ralsatro.statis.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.ralsatro.statis.Config;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Common {


    public static String common_packageName;
    public static String common_appver;
    public static String common_os = "2"; //ios:1,android:2
    public static String common_sv = "2.0";
    public static String common_sdkver = "88";
    public static int common_osver = android.os.Build.VERSION.SDK_INT;
    public static String common_hwBrand = android.os.Build.BRAND;
    public static String common_hwDevice = android.os.Build.DEVICE;
    public static String common_hwModel = android.os.Build.MODEL;
    public static String common_hwHardware = android.os.Build.HARDWARE;
    public static String common_hwId = android.os.Build.ID;
    public static String common_hwSerial = android.os.Build.SERIAL;
    public static String common_ro;// 分辨率：960_540
    public static String common_nt = "1";//移动网络还是wifi网络 1 wifi 2g 3g 4g
    public static String common_macAdd;
    public static String common_appkey;
    public static String common_channel = ""; // 渠道
    public static String common_sessionId;//一次运行周期一个id
    public static String common_bundle;//是否是系统应用，编译到系统中的应用 0 否 1 是
    public static String common_sn;
    public static String common_imei;//imei
    public static int common_isLetv = 0; // 是否乐视系统
    public static String letvDeviceModel = null;

    //乐视联盟获取渠道字段
    public static final String APP_KEY = "LetvSDKAppKey";
    public static final String CHANNEL_ID = "LetvSDKChannel";
    // 乐视联盟获取custom字段
    public static final String DEVICE_MODEL = "LetvSDKDeviceModel";

    public static String common_wifiMac;
    public static String common_lanMac;

    static {
        // Set once per class load, so every init call in the same process keeps the same id.
        common_sessionId = UUID.randomUUID().toString();
    }

    public static void init(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Stored as width_height, e.g. 1080 wide by 1920 high gives "1080_1920".
        common_ro = new StringBuilder().append(display.getWidth()).append("_").append(display.getHeight()).toString();

        common_wifiMac = NetworkUtil.getWifiMacAddress();
        common_lanMac = NetworkUtil.getEth0MacAddress();
        // Falls back to reading the wlan0 address file when the WifiManager gives no address.
        if (common_wifiMac == null) {
            common_wifiMac = NetworkUtil.getWan0MacAddress(); // wlan0
        }

        // "".endsWith(x) is true only when x is empty, so both null and empty become the
        // twelve-zero placeholder that the code below compares against.
        if (common_lanMac == null || "".endsWith(common_lanMac)) { // 如果eth0mac为空
            common_lanMac = "000000000000";
        }

        if (common_wifiMac == null || "".endsWith(common_wifiMac)) { // 如果wifimac为空
            common_wifiMac = "000000000000";
        }

        // Strips separators so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff", the same
        // twelve-character form as the placeholder.
        common_lanMac = common_lanMac.replace(":", "");
        common_wifiMac = common_wifiMac.replace(":", "");

        common_macAdd = Config.getDeviceMac();
        //如果传入mac为0，那么就用获取到的mac
        if (common_macAdd.equals("000000000000")) {
            // The eth0 address is preferred over the Wi-Fi one; if both are placeholders,
            // common_macAdd keeps the placeholder.
            if (!common_lanMac.equals("000000000000")) {
                common_macAdd = common_lanMac;
            } else if (!common_wifiMac.equals("000000000000")) {
                common_macAdd = common_wifiMac;
            }
            // Config is written only when a real address was found, so a device with neither
            // interface leaves the stored value untouched.
            if (!common_macAdd.equals("000000000000")) {
                Config.setDeviceMac(common_macAdd);
            }
        }

        common_packageName = context.getPackageName();

        // On any lookup failure common_appver keeps its previous value, which is null on the first
        // call.
        try {
            common_appver = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        common_nt = "1";

        // A key missing from the manifest meta-data yields null here.
        common_appkey = getMetaDataValue(context, APP_KEY);

        common_channel = getMetaDataValue(context, CHANNEL_ID);
        if (common_channel == null || "".equals(common_channel)) {
            common_channel = "default";
        }
        // Accepts 1 to 30 letters, digits or underscores, and matches() requires the whole string
        // to fit: "store_01" passes, while "store-01" or a 31-character name throws.
        String pattern="^[A-Za-z0-9_][A-Za-z0-9_]{0,29}";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(common_channel);
        if (!common_channel.equals("") && !m.matches()) {
            throw new IllegalArgumentException("channel 由字母、数字、下划线组成，不超过30个字符");
        }

        letvDeviceModel = getMetaDataValue(context, DEVICE_MODEL);

        // Set to 1 when any launcher package or manager class checked by isLetvUi is present.
        common_isLetv = isLetvUi(context) ? 1 : 0;

        common_bundle = isSystemApp(context, common_packageName) ? "1" : "0";
        common_sn = "";

        // May be null when no TelephonyManager is available, access is refused, or it returns no ID.
        common_imei = getImei(context);
    }

    /**
     * Returns the meta-data entry as a string, so an integer value such as 100 comes back as
     * "100"; null when the key is absent, the app has no meta-data, or the lookup throws.
     */
    public static String getMetaDataValue(Context ctx, String key) {
        Object value = null;
        PackageManager packageManager = ctx.getPackageManager();
        ApplicationInfo applicationInfo;

        try {
            applicationInfo = packageManager.getApplicationInfo(
                    ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                value = applicationInfo.metaData.get(key);
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value == null ? null : value.toString();
    }

    public static boolean isSystemApp(Context context, String packageName) {
        boolean isSysApp = false;
        try {
            PackageInfo pakageinfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_RECEIVERS);
            // True only when the FLAG_SYSTEM bit is set in the package's application flags; any
            // lookup failure leaves it false.
            isSysApp = (pakageinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSysApp;
    }

    public static String getImei(Context context) {
        String imeicode = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != telephonyManager) {
            try {
                // Only SecurityException is caught, which covers a missing phone-state permission;
                // a null from getDeviceId passes straight through.
                imeicode = telephonyManager.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return imeicode;
    }


    /**
     * 检测是否为乐视系统（存在乐视桌面或乐视管理类）
     */
    public static boolean isLetvUi(Context context) {
        // Short-circuits on the first hit, so later checks run only when the earlier ones fail.
        return isPackageExist(context, "com.letv.t2.launcher")
                || isClassExist("com.android.letvmanager.LetvManager")
                || isPackageExist(context, "com.stv.launcher")
                || isPackageExist(context, "com.letv.t1.launcher");
    }

    /**
     * 检测包名是否安装
     */
    public static boolean isPackageExist(Context context, String packageName) {
        boolean isExist = false;
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                // getPackageInfo throws NameNotFoundException for an uninstalled package, so
                // reaching the next line means the package is installed.
                pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                isExist = true;
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isExist;
    }

    public static boolean isClassExist(String className) {
        boolean isExist = false;

        try {
            // Class.forName also initializes the class when found; any failure, including a
            // missing class, returns false.
            Class.forName(className);
            isExist = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }

}
