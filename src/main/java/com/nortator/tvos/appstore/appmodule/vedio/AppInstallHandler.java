/*
 * Handles messages for a ChoosePlayerDialog. Only the code 8888 acts: it removes the named package
 * from the dialog's data and then rebuilds the app list. Every other code is ignored.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.os.Handler;
import android.os.Message;

/**
 * 应用安装处理器
 * 处理应用安装相关的消息，包括更新已安装应用列表和刷新应用列表
 *
 * @see Handler
 */
final class AppInstallHandler extends Handler {
	// 所属的ChoosePlayerDialog，用于更新数据
	private final ChoosePlayerDialog host;

	/**
	 * 构造函数
	 *
	 * @param host 所属的ChoosePlayerDialog
	 */
	AppInstallHandler(ChoosePlayerDialog host) {
		this.host = host;
	}

	/**
	 * 处理消息
	 *
	 * @param msg 消息
	 */
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 8888:
				// obj must hold a String here, or the cast throws ClassCastException.
				String packageName = (String) msg.obj;
				host.removePackage(packageName);
				host.populateAppList();
				break;
			default:
				break;
		}
	}
}
