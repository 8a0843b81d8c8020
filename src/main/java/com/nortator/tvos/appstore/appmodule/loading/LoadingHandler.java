/*
 * Runs the startup screen's steps on the main thread, keyed by message number: 1 goes home, 2 goes
 * to the update screen, 3 loads the ad image, 4 starts the countdown, 5 is the 5 s update
 * fallback, 6 is one countdown tick and 7 opens the guide. It reads and writes the activity's
 * fields directly, so these flags are shared with the two callbacks and onKeyDown.
 */
package com.nortator.tvos.appstore.appmodule.loading;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.nortator.tvos.appstore.MainActivity;
import com.nortator.tvos.appstore.appmodule.guide.GuideActivity;
import com.nortator.tvos.appstore.appmodule.update.UpdateActivity;
import com.nortator.tvos.appstore.application.preferences.AppPreferences;
import com.nortator.tvos.appstore.application.network.RequestDao;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.umeng.analytics.MobclickAgent;

final class LoadingHandler extends Handler {
	final LoadingActivity	activity;

	LoadingHandler(LoadingActivity context) {
		this.activity = context;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Messages still queued after finish() are dropped here, so a late tick cannot start a
		// second screen.
		if (activity == null || activity.isFinishing())
			return;
		switch (msg.what) {
		case 1:
			// Ignored until both the update check and the ad are done, so a post that arrives
			// early does nothing and a later one goes home.
			if (activity.updateChecked && activity.adFinished) {
				// 跳转到首页
				activity.startActivity(new Intent(activity, MainActivity.class));
				activity.finish();
			}
			break;
		case 2:
			// 跳转到更新提示界面
			activity.updateChecked = false;
			activity.startActivity(UpdateActivity.newIntent(activity, activity.updateInfo, false));
			activity.finish();
			break;
		case 3:
			// Reset so that message 1 keeps waiting for the countdown even if the update answer is
			// already in.
			activity.adFinished = false;
			activity.defaultBackground.setVisibility(View.GONE);
			activity.backgroundImage.setVisibility(View.VISIBLE);
			if (activity.loadingModel != null) {
				activity.loadImage(activity.backgroundImage, activity.loadingModel.getImgUrl());
			}
			break;

		case 4:
			MobclickAgent.onEvent(activity, "u_loading_image");
			try {
				com.ralsatro.statis.Statis.onEvent("u_loading_image");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			activity.countdownText.setVisibility(View.VISIBLE);
			activity.versionText.setVisibility(View.GONE);
			Uri id = Uri.parse("res://" + activity.getPackageName() + "/2130837750");
			DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(id)
					.setAutoPlayAnimations(true).build();
			activity.okGifView.setController(draweeController);
			// The OK button appears only when the ad names a package, matching the check in
			// onKeyDown.
			if (activity.loadingModel != null && !TextUtils.isEmpty(activity.loadingModel.getPkg()))
				activity.okGifView.setVisibility(View.VISIBLE);
			activity.sendMessage(6);
			break;
		case 5:
			// Runs the ad or guide request only if the update callback has not already claimed it.
			if (!activity.responded) {
				// Claimed here, so a late update answer does not request the ad again.
				activity.responded = true;
				if (AppPreferences.getInstance().isFirstLoading()) {
					// 如果是第一次启动，则跳转到引导页
					if (activity.handler != null)
						activity.handler.sendEmptyMessage(7);
				} else {
					RequestDao.getStartPageAd(activity, false,
							new LoadingModelCallback(activity, activity, false, new LoadingModelTypeToken(activity)
									.getType()));
				}
			}
			break;
		case 6:
			// Remaining seconds round down. With demonstrateTime 3000 the ticks show 3, 2, 1 and 0
			// s while elapsedMillis rises by 1000 each time, and the tick with 0 left ends the ad.
			String text = "广告时间还剩:" + (activity.demonstrateTime - activity.elapsedMillis) / 1000 + "s";
			SpannableString spStr = null;
			int end = text.length() - 1;
			// Characters 7 up to the last one are the number after the 7-character label, so the
			// span colours only the digits red and leaves the trailing s plain.
			if (!TextUtils.isEmpty(text) && end != -1 && text.length() > 0 && text.length() >= end && text.length() >= 7
					&& 7 <= end) {
				spStr = new SpannableString(text);
				spStr.setSpan(new ForegroundColorSpan(Color.RED), 7, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (spStr != null)
				activity.countdownText.setText(spStr);
			else
				activity.countdownText.setText(text);
			if ((activity.demonstrateTime - activity.elapsedMillis) > 1) {
				activity.elapsedMillis += 1000L;
				activity.sendMessageDelayed(6, 1000L);
			} else {
				activity.adFinished = true;
				activity.sendMessage(1);
			}
			break;
		case 7:
			Intent intent2 = new Intent(activity, GuideActivity.class);
			activity.startActivity(intent2);
			activity.finish();
			break;
		}
	}
}
