package com.nortator.tvos.appstore.appmodule.myapp;

import android.os.Handler;
import android.os.Message;

final class MyFragmentHandler extends Handler {
	final MyFragment fragment;
	
	MyFragmentHandler(MyFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Only 12345 is acted on, by forwarding to MyFragment.releaseItemImages; other message codes
	 * are ignored.
	 */
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 12345:
			MyFragment.releaseItemImages(fragment);
			break;

		default:
			break;
		}
	}
}
