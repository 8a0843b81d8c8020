package com.nortator.tvos.appstore.application.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.application.ChannelInfo;

/**
 * 获取渠道号
 */
final public class ChannelUtil {

	/**
	 * This must stay declared before instance. Static initializers run in order, so this null is
	 * assigned first and the value set by the constructor then sticks.
	 */
	public static String channel = null;
	
	private static ChannelUtil instance = new ChannelUtil();
	
	private ChannelUtil() {		
		// Read once at class load. If AppCache is still null at that point, channel stays null for
		// the life of the process.
		channel = readMetaData(AndroidApplication.instance, "UMENG_CHANNEL");
	}

	/** The sales channel (UMENG_CHANNEL), read again when class load found no context. */
	public static String getChannel(Context context) {
		return channel != null ? channel : readMetaData(context, ChannelInfo.umengChannelKey);
	}

	/** The channel statistics are reported under: the same manifest channel. */
	public static String getStatisticsChannel(Context context) {
		return ChannelInfo.getUmengChannel(context);
	}

	/** The channel updates are distributed through (tvos_upchannel). */
	public static String getDistributionChannel(Context context) {
		return ChannelInfo.getUpChannel(context);
	}

	/** The partner id the build was made for (tvos_cpid). */
	public static String getActualChannel(Context context) {
		return ChannelInfo.getCpid(context);
	}

	/** The device name the manifest declares (tvos_devicename). */
	public static String getXmlExt(Context context) {
		return readMetaData(context, ChannelInfo.deviceNameKey);
	}

	/** The device model the store runs on. */
	public static String getExt() {
		return ChannelInfo.getDeviceModel();
	}

	private static String readMetaData(Context context, String key) {
		if(context == null || TextUtils.isEmpty(key)) return null;
		
		String metaData = null;
		try {
			PackageManager pm = context.getPackageManager();
			if(null != pm){
	            ApplicationInfo info = pm.getApplicationInfo(
	            		context.getPackageName(), PackageManager.GET_META_DATA);
	            if(null != info){
	                Bundle bundle = info.metaData;
	                if(null != bundle){
	                	// A value the manifest stores as a number is not a String, so getString
	                	// returns null for it.
	                	metaData = info.metaData.getString(key);
	                }
	            }
            	
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
		
		return metaData;
	}
	
}
