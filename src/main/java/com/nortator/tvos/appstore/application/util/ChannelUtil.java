package com.nortator.tvos.appstore.application.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.nortator.tvos.appstore.AndroidApplication;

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
		channel = readMetaData(AndroidApplication.AppCache, "UMENG_CHANNEL");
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
