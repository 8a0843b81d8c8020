package com.nortator.tvos.appstore.application.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Focus zoom of the metro tiles: zoomIn grows a view to the given scale, zoomOut brings it back to
 * its normal size. Both start at once and return the running set, so a caller can cancel it.
 */
public final class AnimationUtil {

	private static final long DURATION = 150L;

	private AnimationUtil() {
	}

	public static AnimatorSet zoomIn(View view, float scale, Animator.AnimatorListener listener) {
		AnimatorSet set = scaleTo(view, scale);
		if (listener != null) {
			set.addListener(listener);
		}
		set.start();
		return set;
	}

	/**
	 * scale is the factor zoomIn used; the view returns from it to 1.
	 */
	public static AnimatorSet zoomOut(View view, float scale) {
		AnimatorSet set = scaleTo(view, 1f);
		set.start();
		return set;
	}

	private static AnimatorSet scaleTo(View view, float scale) {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), scale),
				ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), scale));
		set.setDuration(DURATION);
		return set;
	}
}
