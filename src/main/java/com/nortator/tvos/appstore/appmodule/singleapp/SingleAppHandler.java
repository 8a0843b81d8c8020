/*
 * Created as a field of the activity, so its messages run on the thread that built the activity
 * and can touch views. It applies the fetched model once SingleAppCallback posts message 7000.
 */
package com.nortator.tvos.appstore.appmodule.singleapp;

import android.os.Handler;
import android.os.Message;

import com.nortator.tvos.appstore.R;

final class SingleAppHandler extends Handler {

	final SingleAppActivity activity;

	SingleAppHandler(SingleAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
		case 7000:
			// A null entity leaves the layout's default background as it is.
			if (activity.model == null) 
				break;
			activity.backgroundView.showWebpImageWithPlaceholder(activity.model.getGroundImg(), R.drawable.activity_bg);
			break;
		}
	}
}
