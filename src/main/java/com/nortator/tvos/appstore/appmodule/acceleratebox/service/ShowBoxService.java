/*
 * Background service that offers the acceleration prompt. Each start command pushes the
 * HANDLESHOWBOX message 20 minutes into the future on a ShowBoxHandler built on this service.
 * checkSwitch asks the server for the switch model once three days have passed since the last
 * prompt and the ShowCounter count is above 60. showAccelerateBox opens AccelerateBoxActivity when
 * the app is in the background and canShowBox is true, then records the time and queues
 * HANDLENETDETECT. closeAccelerateBox finishes the prompt and stops the service.
 */
package com.nortator.tvos.appstore.appmodule.acceleratebox.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.nortator.tvos.appstore.application.network.RequestDao;
import com.nortator.tvos.appstore.application.preferences.AppPreferences;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.application.util.ShowCounter;
import com.nortator.tvos.appstore.appmodule.acceleratebox.AccelerateBoxActivity;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

public class ShowBoxService extends Service {
	
	final String tag = ShowBoxService.class.getSimpleName();
	private final int checkIntervalSeconds = 60;//检测间隔
	Handler handler = new ShowBoxHandler(this);
	Context context;

	private final static int HANDLESHOWBOX = 101;	//处理显示加速盒子
	private final static int HANDLEENSUREHEARTBEAT = 102;
	private final static int HANDLENETDETECT = 103;
	/** 可以显示 */
	boolean canShowBox = false;
	ShowCounter showCounter;	//显示计数器
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.trace();
		context = this;
		showCounter = new ShowCounter(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.trace();
		if (null != handler){
			handler.removeMessages(HANDLESHOWBOX);
			handler.removeMessages(HANDLEENSUREHEARTBEAT);
			handler.removeMessages(HANDLENETDETECT);
			// Nulling the handler turns later ensureHeartbeat and showAccelerateBox sends into
			// no-ops after destruction.
			handler = null;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Dropping the pending message first keeps a single timer, so each new start restarts the
		// 20-minute wait instead of stacking checks.
		if(handler!=null){ handler.removeMessages(HANDLESHOWBOX); }
		if (handler != null){
			// 60 * 1000 * 20 = 1,200,000 ms, which is 20 minutes.
			handler.sendEmptyMessageDelayed(HANDLESHOWBOX, 
					checkIntervalSeconds * 1000 * 20L);
		}
		
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 距上次显示满三天后请求总控开关
	 */
	void checkSwitch() {
		LogUtil.trace();
		if (context != null) {
			long now = System.currentTimeMillis();
			AppPreferences.getInstance();
			// 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, so a prompt shown 71 hours ago still
			// blocks the request.
			if (now - AppPreferences.getShowBoxLastTime() >= 3 * 24 * 60 * 60 * 1000L && showCounter != null) {
				if (ShowCounter.getCount() > checkIntervalSeconds) {
					LogUtil.trace();
					RequestDao.getSwitchModelRequest(context,
							new SwitchModelCallback(this, context, false, new SwitchModelTypeToken(this).getType()));
				}
			}
		}
	}

	void ensureHeartbeat(int code) {
		if (handler != null) {
			handler.sendEmptyMessage(HANDLEENSUREHEARTBEAT);
		}
	}

	/**
	 * 显示加速盒子，15秒后发送103消息
	 */
	void showAccelerateBox() {
		try {
			if (context != null && !CommonUtils.isAppInForeground(context) && canShowBox) {
				Intent intent = new Intent(context, AccelerateBoxActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				AppPreferences.getInstance();
				// The stored time feeds the three-day check in checkSwitch.
				AppPreferences.setShowBoxLastTime(System.currentTimeMillis());
				MobclickAgent.onEvent(context, "u_dialog_accelerate_show");
				try { Statis.onEvent("u_dialog_accelerate_show");}catch (Throwable e) {e.printStackTrace();}
				if (handler != null) {
					handler.sendEmptyMessageDelayed(HANDLENETDETECT, 15000L);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void closeAccelerateBox() {
		if (AccelerateBoxActivity.current != null) {
			AccelerateBoxActivity.current.finish();
		}
		// stopSelf leads to onDestroy, which clears all three message types.
		stopSelf();
	}
}
