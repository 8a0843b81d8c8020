/*
 * Unbound service whose lifetime is the address-report web server's: onCreate starts a
 * ReportAddressHttpThread and onDestroy closes it, which stops it accepting connections.
 */
package com.nortator.tvos.appstore.appmodule.lottery.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 地址上报http服务
 */
public class ReportAddressHttpService extends Service {
	
	private ReportAddressHttpThread reportAddressThread;
	
	@Override
	public IBinder onBind(Intent intent) {
		// Null means clients cannot bind; the service is only started and stopped.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		reportAddressThread = new ReportAddressHttpThread();
        reportAddressThread.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(reportAddressThread != null){
			reportAddressThread.close();
		}
	}

}
