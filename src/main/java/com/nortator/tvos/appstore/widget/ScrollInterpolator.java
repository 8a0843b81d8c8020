/*
 * Ease-out curve returning (t - 1)^5 + 1: fast at first and slow at the end, giving 0 at t = 0 and
 * 1 at t = 1.
 */
package com.nortator.tvos.appstore.widget;

import android.view.animation.Interpolator;

final class ScrollInterpolator implements Interpolator{

	public ScrollInterpolator() {
	}

	@Override
	public final float getInterpolation(float t) {
		t -= 1.0F;
		return t * (t * t * t * t) + 1.0F;
	}

}
