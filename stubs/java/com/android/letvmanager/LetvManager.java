// Stand-in for the TV device's system class com.android.letvmanager.LetvManager (part of the
// device firmware, not available off the device). Only the members the app calls: the device
// name used in the install signature (DeviceUtil) and the device model (ChannelInfo).
package com.android.letvmanager;

import android.os.Build;

public final class LetvManager {

    private LetvManager() {
    }

    /** The device name the firmware reports to the given package. */
    public static String getDevice(String packageName) {
        return Build.DEVICE;
    }

    /** The device model name. */
    public static String getLetvModel() {
        return Build.MODEL;
    }
}
