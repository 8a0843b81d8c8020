/*
 * Reports the switch reply to ShowBoxService by setting its canShowBox field, then calling
 * showAccelerateBox.
 */
package com.nortator.tvos.appstore.appmodule.acceleratebox.service;

import android.content.Context;

import com.nortator.net.IResponse;
import com.nortator.net.RequestHttpCallback;
import com.nortator.tvos.appstore.appmodule.acceleratebox.model.SwitchModel;

import java.lang.reflect.Type;

/**
 * 总控开关的回调：加速开关为"1"时允许显示加速盒子并显示。
 */
class SwitchModelCallback extends RequestHttpCallback<SwitchModel> {

	final ShowBoxService service;

	SwitchModelCallback(ShowBoxService showBoxService, Context context, boolean showDialog, Type type) {
		super(context, showDialog, type);
		service = showBoxService;
	}

	@Override
	public void responseSuccess(IResponse<SwitchModel> response) {
		SwitchModel model = response == null ? null : response.getEntity();
		// A null reply, a null entity or any value but "1" clears the flag; the box method is
		// called either way.
		service.canShowBox = model != null && "1".equals(model.getAcceleration());
		service.showAccelerateBox();
	}

	/**
	 * Failures are ignored, leaving canShowBox unchanged.
	 */
	@Override
	public void onFailure(String url, int errorNo, String msg) {
	}
}
