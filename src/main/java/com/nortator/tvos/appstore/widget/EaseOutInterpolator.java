/*
 * Quintic ease-out curve: with u = t - 1 it returns u^5 + 1, e.g. t = 0.5 gives 0.96875.
 */
package com.nortator.tvos.appstore.widget;

import android.view.animation.Interpolator;

final class EaseOutInterpolator implements Interpolator{

	public EaseOutInterpolator() {
		
	}

	@Override
	public final float getInterpolation(float t) {
		t -= 1.0F;
		return t * (t * t * t * t) + 1.0F;
	}

}
