/*
 * Animation listener bound to one ImageView of WatchTvFragment. When the animation ends, it hands
 * that view to WatchTvFragment.fadeInView; the start and repeat callbacks do nothing.
 */
package com.nortator.tvos.appstore.appmodule.vedio;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * 动画监听器
 * 处理ImageView的动画结束事件
 *
 * @see Animation.AnimationListener
 */
final class ViewAnimationListener implements Animation.AnimationListener {
	// 所属的WatchTvFragment
	private final WatchTvFragment fragment;
	// 动画作用的ImageView
	private final ImageView view;
	/**
	 * 构造函数
	 *
	 * @param fragment 所属的WatchTvFragment
	 * @param view     动画作用的ImageView
	 */
	ViewAnimationListener(WatchTvFragment fragment, ImageView view) {
		this.fragment = fragment;
		this.view = view;
	}

	/**
	 * 动画结束回调
	 * 交给Fragment处理完成动画的View
	 */
	@Override
	public final void onAnimationEnd(Animation animation) {
		int viewId = view.getId();
		// The view is the one fixed at construction, not taken from the Animation, so each
		// ImageView needs its own listener instance.
		WatchTvFragment.fadeInView(fragment, view);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}
	@Override
	public final void onAnimationStart(Animation animation) {}
}
