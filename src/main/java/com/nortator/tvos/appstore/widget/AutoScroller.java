package com.nortator.tvos.appstore.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * The scroller AutoScrollViewPager puts into ViewPager: every scroll's duration is multiplied by
 * the current factor, so page turns can run slower than a swipe.
 */
final class AutoScroller extends Scroller {

	private double scrollDurationFactor = 1;

	AutoScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	void setScrollDurationFactor(double factor) {
		scrollDurationFactor = factor;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, (int) (duration * scrollDurationFactor));
	}
}
