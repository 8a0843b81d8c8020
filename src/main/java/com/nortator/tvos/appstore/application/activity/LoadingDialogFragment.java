/*
 * Non-cancelable loading dialog with a transparent, title-less style that plays a frame animation.
 * onResume marks it running and posts a delayed message, and LoadingHandler then loads and starts
 * the animation on the image view. onStop clears the running flag and stops the animation, and
 * onDestroy drops the drawable.
 */
package com.nortator.tvos.appstore.application.activity;

import android.app.DialogFragment;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.widget.AsyncImageView;

public final class LoadingDialogFragment extends DialogFragment {

	AnimationDrawable animation;
	AsyncImageView loadingImage;
	/**
	 * Read by LoadingHandler to choose between starting and stopping the animation.
	 */
	boolean running;
	private Handler handler = new LoadingHandler(this);

	public static LoadingDialogFragment newInstance() {
		return new LoadingDialogFragment();
	}

	public final void onCreate(final Bundle savedInstanceState) {
		// Style 1 is DialogFragment.STYLE_NO_TITLE; it is set before super.onCreate so the dialog
		// is built with it.
		setStyle(1, R.style.Transparent);
		super.onCreate(savedInstanceState);
	}

	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_loading, container, false);
		loadingImage = (AsyncImageView) view.findViewById(R.id.iv_loading);
		return view;
	}

	public final void onDestroy() {
		super.onDestroy();
		if (this.loadingImage != null) {
			loadingImage.setImageDrawable(null);
		}

	}

	public final void onResume() {
		super.onResume();
		running = true;
		setCancelable(false);
		// Short delay so the animation starts from a later message, after the view is attached.
		handler.sendEmptyMessageDelayed(0, 30);

	}

	public final void onStop() {
		super.onStop();
		running = false;
		if ((animation != null) && animation.isRunning()) {
			animation.stop();
		}
	}
}
