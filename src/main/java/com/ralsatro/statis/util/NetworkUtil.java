/*
 * Answers network questions through the context from Statis.getAppContext(): whether an active
 * network is connected, and the Wi-Fi adapter's MAC address as the WifiManager reports it or as
 * read from the wlan0 and eth0 sysfs files. Each MAC getter returns null when the address cannot
 * be obtained, and Common turns that null into its placeholder.
 */
package com.ralsatro.statis.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ralsatro.statis.Statis;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

/**
 * 获取网络状态的工具类
 *
 */
public final class NetworkUtil {

    /**
     * 网络链接是否成功
     *
     * @return boolean
     */
    public static boolean isConnected() {
        boolean isConnected = false;
        ConnectivityManager connManager = (ConnectivityManager) Statis
                .getAppContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        // No active network gives null info, so this reports false when offline as well as when
        // the active network is not yet connected.
        if (info != null && info.isConnected()) {
            isConnected = true;
        }

        return isConnected;
    }


    public static String getWifiMacAddress() {
        String mac = null;
        WifiManager wifi = (WifiManager) Statis.getAppContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = null;
        if (wifi != null) {
            info = wifi.getConnectionInfo();
        }
        // Null when there is no WifiManager or no connection info.
        if (info != null) {
            mac = info.getMacAddress();
        }

        return mac;
    }

    public static String getWan0MacAddress() {

        String macSerial = null;
        String str = "";
        LineNumberReader input = null;
        Process pp = null;
        try {
            // Starts a cat process on the wlan0 sysfs file with no shell; exec splits the command
            // on whitespace, so the trailing space does no harm.
            pp = Runtime.getRuntime().exec(
                    "cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);

            // str starts as "" so the loop runs at least once; it stops at the first line, which
            // is trimmed, or at the end of output, leaving null.
            while (null != str) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
        } catch (IOException ex) {

            ex.printStackTrace();

        } finally {

            if (input != null) {

                try {

                    input.close();

                } catch (IOException e) {
                }

            }

            // Destroying the process in finally releases it whether reading succeeded or failed.
            if (pp != null) {
                pp.destroy();
            }

        }

        return macSerial;
    }

    public static String getEth0MacAddress() {

        String macSerial = null;
        String str = "";
        LineNumberReader input = null;
        Process pp = null;
        try {
            // Same approach as getWan0MacAddress but for eth0; a device without that interface
            // gives no output, so null is returned.
            pp = Runtime.getRuntime().exec(
                    "cat /sys/class/net/eth0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);

            while (null != str) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
        } catch (IOException ex) {

            ex.printStackTrace();

        } finally {

            if (input != null) {

                try {

                    input.close();

                } catch (IOException e) {
                }

            }

            if (pp != null) {
                pp.destroy();
            }

        }

        return macSerial;
    }

}
