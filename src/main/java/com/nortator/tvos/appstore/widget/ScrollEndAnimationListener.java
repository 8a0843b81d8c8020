/*
 * Second step of a pager's scroll-end chain. When the first animation ends or is cancelled, the
 * pager animates to 0 over 200 ms, on y if vertical and on x otherwise, and ResetAnimationListener
 * then clears the animating flag.
 */
package com.nortator.tvos.appstore.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * 动画结束后将视图移回原位
 */
final class ScrollEndAnimationListener extends AnimatorListenerAdapter
{
	final VerticalViewPager pager;

	ScrollEndAnimationListener(VerticalViewPager pager)
	{
		this.pager = pager;
	}

	@Override
	public final void onAnimationCancel(Animator animation)
	{
		// A cancelled animation still triggers the move back.
		onAnimationEnd(animation);
	}

	@Override
	public final void onAnimationEnd(Animator animation)
	{
		ViewPropertyAnimator vpa = (pager.vertical ? pager.animate().y(0.0F) : pager.animate().x(0.0F));

		vpa.setDuration(200L).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new ResetAnimationListener(this));
	}
}
