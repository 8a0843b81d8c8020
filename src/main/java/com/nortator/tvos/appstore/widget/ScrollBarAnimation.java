/*
 * Animates a ScroolBar thumb's height from startHeight to endHeight by resizing the thumb's bounds
 * on each frame and requesting a redraw.
 */
package com.nortator.tvos.appstore.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ScrollBarAnimation extends Animation {

	private float startHeight;
	private float endHeight;
	final ScroolBar bar;

	public ScrollBarAnimation(ScroolBar bar, float startHeight, float endHeight) {
		this.bar = bar;
		this.startHeight = startHeight;
		this.endHeight = endHeight;
	}

	@Override
	protected final void applyTransformation(float t, Transformation trans) {
		// Linear blend, e.g. from 100 to 300 at t = 0.25 gives 150.
		float h = startHeight + (endHeight - startHeight) * t;
		// The int cast truncates, so a height of 150.7 becomes 150.
		bar.thumb.setBounds(0, 0, bar.measuredWidth, (int) h);
		bar.postInvalidate();
	}

}
