/*
 * Handles a click on the accelerate screen's exit button. It records the click with both analytics
 * services, then closes the screen, first opening MainActivity in a new task unless the button
 * currently shows the exit label.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.content.Intent;
import android.view.View;

import com.nortator.tvos.appstore.MainActivity;
import com.nortator.tvos.appstore.R;
import com.ralsatro.statis.Statis;
import com.umeng.analytics.MobclickAgent;

/** 停止加速按钮响应 */
final class AccelerateExitClickListener implements View.OnClickListener {

	final AccelerateActivity activity;

	AccelerateExitClickListener(AccelerateActivity accActivity) {
		this.activity = accActivity;
	}

	@Override
	public final void onClick(View v) {

		MobclickAgent.onEvent(activity.context, "u_accelerate_click_exit");

		// Statis errors are caught and printed so the navigation below still runs.
		try {
			Statis.onEvent("u_accelerate_click_exit");
		} catch (Throwable e) {
			e.printStackTrace();

		}

		// When the text differs from accelerate_exit, MainActivity is started first, so closing
		// this screen leaves the main screen showing.
		if (activity.exitButton.getText().toString().equals(activity.context.getString(R.string.accelerate_exit))) {
			activity.finish();
		} else {
			Intent intent = new Intent(activity.context, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.context.startActivity(intent);
			activity.finish();

		}
	}

}
