package com.nortator.tvos.appstore.appmodule.acceleratebox.service;

import android.os.Handler;
import android.os.Message;

/**
 * 101 (20 minutes after a start) checks the switch, 103 (15 s after the box shows) closes the box.
 */
class ShowBoxHandler extends Handler {

	final ShowBoxService service;

	ShowBoxHandler(ShowBoxService showBoxService) {
		service = showBoxService;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 101:
			service.checkSwitch();
			break;
		case 103:
			service.closeAccelerateBox();
			break;
		default:
			break;
		}
	}
}
