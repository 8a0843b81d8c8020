/*
 * Handler on a given Looper that forwards non-null byte arrays from messages with what 1 to
 * GifView.onGifLoaded, and ignores other messages.
 */
package com.nortator.tvos.appstore.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

final class GifViewHandler extends Handler {
	GifViewHandler(GifView view, Looper looper) {
		super(looper);
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.obj != null) {
				Log.e("look", "加载完毕！！！");
				view.onGifLoaded((byte[]) msg.obj);
			}
			break;
		}
	}

	final GifView view;

}
