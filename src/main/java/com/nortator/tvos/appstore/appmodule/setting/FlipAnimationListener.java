/*
 * Receives the start, repeat and end events of the flip animation that ScanFlipRunnable starts,
 * and takes no action on any of them.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import android.view.animation.Animation;

/** 扫描 动画 */
final class FlipAnimationListener implements Animation.AnimationListener {

	/**
	 * Stored from the constructor; the callbacks do not read it.
	 */
	final ScanFlipRunnable runnable;

	FlipAnimationListener(ScanFlipRunnable scanFlipRunnable) {
		this.runnable = scanFlipRunnable;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
