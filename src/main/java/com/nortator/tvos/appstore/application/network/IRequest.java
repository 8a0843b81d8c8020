package com.nortator.tvos.appstore.application.network;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.nortator.tvos.appstore.AndroidApplication;
import com.nortator.tvos.appstore.application.ChannelInfo;
import com.nortator.tvos.appstore.application.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求，getCommonParamsMap给出每个请求都带的公共参数
 */
public class IRequest<T> {

	/**
	 * The parameters every store request carries: the device id (MAC and serial, which the server
	 * keys per-device data such as lottery records by), this app's version, the channel (tvos_cpid)
	 * and device name from the manifest, the device model and the Android version. No value is
	 * null, since callers URL-encode each one.
	 */
	public static Map<String, String> getCommonParamsMap() {
		Context context = AndroidApplication.instance;
		Map<String, String> params = new HashMap<String, String>();
		String versionCode = "";
		String versionName = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = String.valueOf(info.versionCode);
			versionName = info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		String deviceId = DeviceUtil.getDeviceSerial(context);
		params.put("deviceId", deviceId == null ? "" : deviceId);
		params.put("versionCode", versionCode);
		params.put("versionName", versionName);
		params.put("store", ChannelInfo.getCpid(context));
		params.put("deviceName", ChannelInfo.getCachedDeviceName(context));
		params.put("model", "" + DeviceUtil.getModel());
		params.put("osVersion", "" + DeviceUtil.getOsVersion());
		return params;
	}
}
