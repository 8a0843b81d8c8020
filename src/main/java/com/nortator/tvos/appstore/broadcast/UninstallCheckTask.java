/*
 * A timer task that checks whether the one watched server package is still installed. If it is
 * not, the task logs the removed package name and sends an uninstall event to both analytics
 * services. It holds the receiver, context and package name given by the boot receiver.
 */
package com.nortator.tvos.appstore.broadcast;

import android.content.Context;

import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

import java.util.TimerTask;

/*
* 卸载检测
* */

final class UninstallCheckTask extends TimerTask {
	final BootCompletedAndNetWorkChangedReceiver receiver;
	final Context context;
	final String pkg;

	UninstallCheckTask(BootCompletedAndNetWorkChangedReceiver receiver, Context context, String packageName) {
		this.receiver = receiver;
		this.context = context;
		this.pkg = packageName;
	}

	@Override
	public final void run() {
		// Checks the fixed package name rather than pkg, so the result reflects the install state
		// after the delay; pkg is used only in the log line.
		if (!CommonUtils.isPackageInstalled(context, "com.nortator.tvmgrserver")) {
			LogUtil.log("uninstall:" + pkg);
			MobclickAgent.onEvent(context, "u_uninstall_nortator_server");
			try{
				Statis.onEvent("u_uninstall_nortator_server");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
}
