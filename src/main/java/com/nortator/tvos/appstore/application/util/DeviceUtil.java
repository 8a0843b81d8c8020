/*
 * Static helpers that read device identity, network state and storage layout. getDeviceSerial
 * combines a MAC address read from sysfs with the IMEI or the Android ID, and getInstallSignature
 * hashes a dated string built around a device value from LetvManager. Storage lookup is layered:
 * getDownloadDir falls back to getExternalMountPoints, which reads /proc/partitions through
 * getPartitions and keeps the /proc/mounts entries whose device passes matchesAnyPartition. The
 * only shared state is the modelNames map, filled once at class load.
 */
package com.nortator.tvos.appstore.application.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.android.letvmanager.LetvManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public final class DeviceUtil {

    /**
     * Unlike getDeviceSerial, no READ_PHONE_STATE check is made before getDeviceId here.
     */
    public static String getImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network; otherwise the availability flag from a
        // second getActiveNetworkInfo call is returned.
        if (null != connMgr.getActiveNetworkInfo()) {
            return connMgr.getActiveNetworkInfo().isAvailable();
        }

        return false;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * On API 23 and above checkSelfPermission is invoked by reflection, and any exception in that
     * path leaves the result false; older releases ask PackageManager about this package instead.
     */
    private static boolean hasPermission(Context context, String permission) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int rest = (Integer) method.invoke(context, permission);
                result = (rest == PackageManager.PERMISSION_GRANTED);
            } catch (Exception ignored) {
            }
        } else {
            result = context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }

        return result;
    }

    /**
     * A device path matches when it ends with a partition's count, a colon and its index, so count
     * 8 and index 1 match /dev/block/vold/8:1; null inputs give false.
     */
    private static boolean matchesAnyPartition(List<ItemInfo> partitions, String devfs_name){
        if(null==partitions || null==devfs_name){
            return false;
        }

        for(ItemInfo partitionInfo:partitions){
            if( devfs_name.endsWith(partitionInfo.getCount()+":"+partitionInfo.getIndex())){
                return true;
            }
        }

        return false;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns the MAC address, a dash and an identifier: the IMEI when permission allows and it is
     * non-empty, else the MAC address itself, else the Android ID, so with no IMEI and MAC m the
     * result is m-m. A null MAC is concatenated as the text null, and null is returned when any
     * exception reaches the outer catch.
     */
    public static String getDeviceSerial(Context context) {
        try {
            String device_serial = null;
            String mac_address = null;

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                device_serial = tm.getDeviceId();
            }

            FileReader fileReader;
            try {
                // eth0 is tried first; if its address file is missing wlan0 is opened, and a
                // missing wlan0 file propagates to the outer catch.
                fileReader = new FileReader("/sys/class/net/eth0/address");
            } catch (FileNotFoundException e) {
                fileReader = new FileReader("/sys/class/net/wlan0/address");
            }
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(fileReader, 1024);
                mac_address = bufferedReader.readLine();
            } catch (IOException e) {
                // the MAC address stays null when it cannot be read
            } finally {
                try {
                    if (null != fileReader) {
                        fileReader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    if (null != bufferedReader) {
                        bufferedReader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(TextUtils.isEmpty(device_serial)){
                device_serial = mac_address;
            }

            return mac_address + "-" + (TextUtils.isEmpty(device_serial)? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID):device_serial);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns mount directories, the second space-separated field of /proc/mounts lines beginning
     * /dev/block/vold/, whose device field matches a parsed partition; the list is empty, never
     * null, when there are no partitions, the file is unreadable or reading fails.
     */
    public static List<String> getExternalMountPoints() {
        List<ItemInfo> partitions = getPartitions();
        List<String> mounts = new ArrayList<>();
        if (partitions == null || partitions.size() <= 0) {
            return mounts;
        }

        BufferedReader reader = null;
        try {
            File mount_point_files = new File("/proc/mounts");
            if (mount_point_files.exists() && mount_point_files.isFile() && mount_point_files.canRead()) {
                reader = new BufferedReader(new FileReader(mount_point_files));
                String line = null;
                List<String> mount_points = new ArrayList<>();
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("/dev/block/vold/")) {
                        mount_points.add(line);
                    }
                }

                for (String str : mount_points) {
                    String[] s = str.split(" ");
                    if (s == null || s.length <= 2) {
                        continue;
                    }
                    if (matchesAnyPartition(partitions, s[0])){
                        mounts.add(s[1]);
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e2) {

                }
            }
        }
        return mounts;

    }

    /**
     * Picks a base directory in order: the app's external Downloads directory when storage is
     * mounted, the external storage root, the first vold mount point, then the cache directory
     * with a trailing slash. If the base is writable an updata subdirectory is appended and
     * created; otherwise the base is returned as is, and null only when every source failed.
     */
    public static String getDownloadDir(Context context) {
        int i = 0;
        String str3 = null;
        Environment.getExternalStorageState();
        if ("mounted".equals(Environment.getExternalStorageState())) {
            if (context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) != null) {
                str3 = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }
            if (str3 == null && Environment.getExternalStorageDirectory() != null) {
                str3 = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        }
        if (str3 == null) {
            List<String> linkedList = getExternalMountPoints();
            if (!(linkedList == null || linkedList.size() <= 0)) {
                // only the first mount point is taken
                for (String str4 : linkedList) {
                    // The flag is set on the first element; each later element is replaced by the
                    // value already held, so str3 ends as the first entry.
                    if (i == 0) {
                        i = 1;
                    } else {
                        str4 = str3;
                    }
                    str3 = str4;
                }
            }
        }
        if (str3 == null) {

            if (context.getCacheDir() != null) {
                File cacheDir = context.getCacheDir();
                str3 = cacheDir.getAbsolutePath() + "/";
            }
        }
        // Writability is checked on the base before the suffix is added; a failing mkdirs is not
        // detected, so the returned path may not exist.
        if (str3 != null && new File(str3).canWrite()) {
            str3 = str3 + "/updata";
            File file = new File(str3);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return str3;
    }

    /**
     * Parses /proc/partitions: the non-empty tokens of each line fill count, index, timestamp and
     * label in that order, and a token that fails to parse is skipped so the next token tries the
     * same slot. A line of 8, 1, 1024 and sda1 gives count 8, index 1, timestamp 1024 and label
     * sda1; a header of four words never sets count, so its label stays null and it is dropped, as
     * are labels starting with mtd. Returns an empty list when the file is missing.
     */
    private static List<ItemInfo> getPartitions() {

        File mount_point_files = new File("/proc/partitions");
        List<ItemInfo> partitions = new ArrayList<>();
        if (mount_point_files.exists() && mount_point_files.isFile()) {

            List<String> lines = new ArrayList<>();
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(mount_point_files));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            String[] array;
            for (String str : lines) {
                array = str.trim().split(" ");

                ItemInfo vo = new ItemInfo();
                for (int i = 0; i < array.length; i++) {
                    if (!"".equals(array[i])) {
                        try {
                            if (vo.getCount() == null) {
                                vo.setCount(Integer.valueOf(array[i]));
                            } else if (vo.getIndex() == null) {
                                vo.setIndex(Integer.valueOf(array[i]));
                            } else if (vo.getTimestamp() == null) {
                                vo.setTimestamp(Long.valueOf(array[i]));
                            } else if (vo.getLabel() == null) {
                                vo.setLabel(array[i]);
                            }
                        } catch (Exception e) {
                            continue;
                        }
                    }
                }
                // A set label implies count, index and timestamp were all parsed, since slots fill
                // in order; matchesAnyPartition relies on count and index being present.
                if (vo.getLabel() != null && !vo.getLabel().trim().equals("") && !vo.getLabel().startsWith("mtd")) {
                    partitions.add(vo);
                }
            }
        }
        return partitions;
    }

    /**
     * Builds leinstall&date&package&device&end with the current local date as yyyy:MM:dd, hashes
     * it with MD5 and returns 32 lowercase hex characters, so the value changes each day. An empty
     * string is returned when LetvManager throws or yields null, or when hashing fails.
     */
    public static String getInstallSignature(Context context) {

        String letvDevice = null;
        try {
            letvDevice = LetvManager.getDevice(context.getPackageName());
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (letvDevice == null) {
            return "";
        }
        try {
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(System.currentTimeMillis());
            String date = DateFormat.format("yyyy:MM:dd", instance).toString();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("leinstall&").append(date).append("&").append(context.getPackageName()).append("&").append(letvDevice).append("&end");

            MessageDigest instance2 = MessageDigest.getInstance("MD5");
            instance2.update(stringBuilder.toString().getBytes("UTF-8"));
            byte[] digest = instance2.digest();
            stringBuilder = new StringBuilder(32);
            int length = digest.length;
            int i = 0;
            while (i < length) {
                byte b = digest[i];
                // Bytes below 16 get a leading zero so each byte is two characters, e.g. 0x0a
                // becomes 0a rather than a.
                if ((b & 255) < 16) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(Integer.toHexString(b & 255));
                i++;
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Raw map from a Build.MODEL value to a display name, filled once by the static block below.
     */
    private static HashMap modelNames = new HashMap();

    static {
        modelNames.put("MiTV", "小米电视");
        modelNames.put("HIMEDIA HD600AIIemmc", "海美迪盒子");
        modelNames.put("MiBOX1S", "小米盒子");
    }

    /**
     * Each carrier constant holds its display text, read through getText; other holds the text for
     * an unknown carrier.
     */
    public enum ProviderName{
        chinaMobile("中国移动"),
        chinaUnicom("中国联通"),
        chinaTelecom("中国电信"),
        chinaNetcom("中国网通"),
        other("未知");
        private String text;
        private ProviderName(String text){
            this.text = text;
        }
        public final String getText(){
            return text;
        }
    }

}
