package com.nortator.tvos.appstore.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 40 repaints the tile's root view every 10 ms while the tile still draws its focus frame,
 * so the frame follows the zoom; it stops after the first message that finds the frame gone. Built
 * on the UI thread (the no-argument Handler constructor binds to the creating thread's Looper).
 */
final class RedrawHandler extends Handler {

	private final AdapterMetroView adapterView;
	private final NoAnimationMetroView plainView;

	RedrawHandler(AdapterMetroView view) {
		super();
		adapterView = view;
		plainView = null;
	}

	RedrawHandler(NoAnimationMetroView view) {
		super();
		adapterView = null;
		plainView = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 40:
			View view = adapterView != null ? adapterView : plainView;
			boolean drawing = adapterView != null ? adapterView.drawingFocus : plainView.focusDrawn;
			if (drawing) {
				view.getRootView().invalidate();
				sendEmptyMessageDelayed(40, 10L);
			}
			break;
		}
	}
}
