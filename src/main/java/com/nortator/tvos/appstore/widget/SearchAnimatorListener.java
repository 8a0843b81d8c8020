package com.nortator.tvos.appstore.widget;

import android.animation.Animator;

final class SearchAnimatorListener implements Animator.AnimatorListener{

	final SearchMetroView view;
	
	SearchAnimatorListener(SearchMetroView view) {
		this.view = view;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// The whole root is repainted first, then the focus redraw flag is cleared.
		view.getRootView().invalidate();
		view.drawing = false;
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
		
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		
	}

}
