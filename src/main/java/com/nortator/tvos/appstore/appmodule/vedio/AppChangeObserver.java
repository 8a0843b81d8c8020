package com.nortator.tvos.appstore.appmodule.vedio;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 内容变化观察者
 * 内容变化时重新查询下载状态
 *
 * @see ContentObserver
 */
final class AppChangeObserver extends ContentObserver {
	// 所属的ChoosePlayerDialog，用于更新应用列表数据
	private final ChoosePlayerDialog host;

	/**
	 * 构造函数
	 *
	 * @param host 所属的ChoosePlayerDialog
	 */
	public AppChangeObserver(ChoosePlayerDialog host) {
		// new Handler() binds to the current thread's Looper, so this must be built on a Looper
		// thread. onChange is delivered on that thread.
		super(new Handler());
		this.host = host;
	}

	/**
	 * 数据变化时的回调
	 *
	 * @param selfChange 是否自身变化
	 */
	@Override
	public final void onChange(boolean selfChange) {
		host.queryDownloads();
	}
}
