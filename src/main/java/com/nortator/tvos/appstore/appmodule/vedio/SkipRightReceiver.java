/*
 * Receives the right-skip broadcast and, when tab_type is 102, asks WatchTvFragment to move focus
 * to the bottom banner. Any other action or tab type is ignored.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 右键跳转广播接收器
 * 监听Section之间的向右跳转事件，交给Fragment处理
 *
 */
final class SkipRightReceiver extends BroadcastReceiver {
	// 所属的WatchTvFragment，用于处理向右跳转
	private final WatchTvFragment fragment;

	/**
	 * 构造函数
	 * 初始化广播接收器所属的WatchTvFragment
	 *
	 * @param fragment 所属的WatchTvFragment
	 */
	SkipRightReceiver(WatchTvFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 接收广播事件
	 * 根据Intent中的Action和Extra数据处理向右跳转事件
	 *
	 * @param context 上下文
	 * @param intent  包含跳转信息的Intent
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.nortator.tvos.appstore.skip.right")) {
			int tab_type = 0;
			// A missing tab_type extra defaults to 0, which matches no handled type.
			tab_type = intent.getIntExtra("tab_type", 0);
			if (tab_type == 102) {
				WatchTvFragment.focusBottomBanner(fragment);
			}
		}
	}
}
