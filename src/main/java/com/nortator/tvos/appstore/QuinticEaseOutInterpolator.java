/*
 * Quintic ease-out interpolation, f^5 + 1 with f = input - 1: fast at first, slowing to the end.
 */
package com.nortator.tvos.appstore;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float input) {
        float f = input - 1.0F;
        // input 0 gives 0, input 0.5 gives -0.03125 + 1 = 0.96875, and input 1 gives 1.
        return f * (f * f * f * f) + 1.0F;
    }
}
