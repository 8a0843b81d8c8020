/*
 * Records an uninstall click with both analytics services, then replaces the accelerate screen
 * with UninstallActivity.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.content.Intent;
import android.view.View;

import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

/** 卸载监听 */
final class AccelerateUninstallClickListener implements View.OnClickListener {

	final AccelerateActivity activity;

	AccelerateUninstallClickListener(AccelerateActivity accActivity) {
		this.activity = accActivity;
	}

	@Override
	public final void onClick(View v) {
		MobclickAgent.onEvent(activity.context, "u_accelerate_click_uninstall");
		// A Statis failure is only printed and does not block opening the uninstall screen.
		try {

			Statis.onEvent("u_accelerate_click_uninstall");
		} catch (Throwable e) {
			e.printStackTrace();

		}

		Intent intent = new Intent(activity, UninstallActivity.class);
		activity.startActivity(intent);
		// Finishing after the start takes the accelerate screen off the back stack.
		activity.finish();
	}
}
