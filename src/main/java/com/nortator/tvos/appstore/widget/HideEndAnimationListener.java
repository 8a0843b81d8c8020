/*
 * When a pager's hide animation ends or is cancelled, animates the pager back to 0 along its axis
 * over 200 ms, then hands off to HideResetAnimationListener.
 */
package com.nortator.tvos.appstore.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

final class HideEndAnimationListener extends AnimatorListenerAdapter
{
	final VerticalViewPager pager;

	HideEndAnimationListener(VerticalViewPager pager)
	{
		this.pager = pager;
	}

	@Override
	public final void onAnimationCancel(Animator animation)
	{
		// Cancellation takes the same path as completion, so an interrupted hide still moves the
		// pager back.
		onAnimationEnd(animation);
	}

	@Override
	public final void onAnimationEnd(Animator animation)
	{
		// A vertical pager moves on y, otherwise on x.
		ViewPropertyAnimator vpa = (pager.vertical ? pager.animate().y(0.0F) : pager.animate().x(0.0F));
		vpa.setDuration(200L).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new HideResetAnimationListener(this));
	}
}
