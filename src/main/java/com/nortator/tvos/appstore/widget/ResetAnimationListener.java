/*
 * Last step of the scroll-end chain: after the pager's move back to 0 ends or is cancelled, the
 * pager's animating flag is cleared.
 */
package com.nortator.tvos.appstore.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ResetAnimationListener extends AnimatorListenerAdapter
{
	final ScrollEndAnimationListener owner;

	ResetAnimationListener(ScrollEndAnimationListener owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onAnimationCancel(Animator animation)
	{
		// Cancel is routed to the end handler so an interrupted move still clears the flag.
		onAnimationEnd(animation);
	}

	@Override
	public final void onAnimationEnd(Animator animation)
	{
		if (owner.pager.stateListener != null)
		{
			PagerStateListener localPagerStateListener = owner.pager.stateListener;
		}
		owner.pager.setAnimating(false);
	}
}
