/*
 * Flips the scan view once. Each run alternates the view's background and plays a 500 ms
 * decelerating flip animation around the activity's flip center.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.view.animation.DecelerateInterpolator;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.util.FlipAnimation;

/** 扫描 */
final class ScanFlipRunnable implements Runnable {

	final AccelerateActivity activity;

	private ScanFlipRunnable(AccelerateActivity accelerateActivity) {
		this.activity = accelerateActivity;
	}

	/** 供外部类创建实例 */
	ScanFlipRunnable(AccelerateActivity accelerateActivity, byte ignored) {
		this(accelerateActivity);
	}

	@Override
	public final void run() {
		// The parity of flipCount picks the image. If flipCount was 0, this run makes it 1 and
		// shows complete_pic; the next run shows scanning_bg.
		activity.flipCount++;
		if (activity.flipCount % 2 == 0) {
			activity.scanView.setBackgroundResource(R.drawable.scanning_bg);

		} else {

			activity.scanView.setBackgroundResource(R.drawable.complete_pic);

		}

		// -90 and 0 are the start and end values, flipCenter is used for both centre coordinates,
		// and flipDepth is the depth.
		FlipAnimation flipAnimation = new FlipAnimation(-90, 0, activity.flipCenter, activity.flipCenter, activity.flipDepth, false);
		flipAnimation.setDuration(500);
		// fillAfter keeps the view at the animation's final state after it ends.
		flipAnimation.setFillAfter(true);
		flipAnimation.setInterpolator(new DecelerateInterpolator());
		flipAnimation.setAnimationListener(new FlipAnimationListener(this));
		activity.scanView.startAnimation(flipAnimation);

	}

}
