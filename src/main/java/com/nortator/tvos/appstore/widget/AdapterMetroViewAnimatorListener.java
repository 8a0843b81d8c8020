/*
 * Animator listener for an AdapterMetroView: when the focus animation ends it repaints the whole
 * root view and clears the view's drawingFocus flag, and it ignores start, repeat and cancel.
 */
package com.nortator.tvos.appstore.widget;

import android.animation.Animator;

final class AdapterMetroViewAnimatorListener implements Animator.AnimatorListener {

	AdapterMetroViewAnimatorListener(AdapterMetroView view) {
		this.view = view;
	}

	private final AdapterMetroView view;

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		view.getRootView().invalidate();
		view.drawingFocus = false;
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}

	@Override
	public final void onAnimationStart(Animator animation) {
	}

}
