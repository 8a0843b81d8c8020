package com.nortator.tvos.appstore.appmodule.vedio;

import android.database.DataSetObserver;

/**
 * 应用列表数据观察者
 * 数据变化时重新查询下载状态
 *
 * @see DataSetObserver
 */
final class AppListObserver extends DataSetObserver {
	// 所属的ChoosePlayerDialog，用于更新应用列表数据
	private final ChoosePlayerDialog host;

	/**
	 * 构造函数
	 *
	 * @param host 所属的ChoosePlayerDialog
	 */
	AppListObserver(ChoosePlayerDialog host) {
		this.host = host;
	}

	/**
	 * 数据变化时的回调
	 *
	 */
	@Override
	public final void onChanged() {
		// Any data-set change triggers a fresh download query. Nothing is read from the
		// notification itself.
		host.queryDownloads();
	}
}
