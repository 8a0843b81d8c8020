/*
 * On any broadcast, checks whether mobile, wifi or ethernet is connected. If so, and
 * PackageUpdateInfoService.isUpdating is false, it sets that flag and, when auto-check is on,
 * starts the update-info service. The flag is set under a lock on Object.class, the same monitor
 * the boot receiver uses. It is set even when auto-check is off, so while it stays true later
 * broadcasts here do nothing.
 */
package com.nortator.tvos.appstore.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nortator.tvos.appstore.application.preferences.AppPreferences;
import com.nortator.tvos.appstore.service.PackageUpdateInfoService;

public class NetWorkChangedReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo ethernet = manager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
		if ((gprs != null && gprs.isConnected())
				|| (wifi != null && wifi.isConnected())
				|| (ethernet != null && ethernet.isConnected()))
		{
			synchronized (Object.class)
			{
				if (!PackageUpdateInfoService.isUpdating)
				{
					PackageUpdateInfoService.isUpdating = true;
					if (AppPreferences.getInstance().isAutoCheckAppUpdate())
					{
						Intent intentt = new Intent(context,
								PackageUpdateInfoService.class);
						context.startService(intentt);
					}
				}
			}
		}
	}
}
