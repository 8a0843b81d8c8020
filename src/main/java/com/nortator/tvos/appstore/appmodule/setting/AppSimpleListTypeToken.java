/*
 * Captures the generic type IResponse of a List of AppSimpleInfoModel so Gson can parse the
 * installing-apps reply.
 */
package com.nortator.tvos.appstore.appmodule.setting;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.setting.model.AppSimpleInfoModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** json解析类型 */
final class AppSimpleListTypeToken extends TypeToken<IResponse<List<AppSimpleInfoModel>>> {

	/**
	 * Set by the constructor; nothing in this file reads it.
	 */
	final AppInstallingActivity activity;

	AppSimpleListTypeToken(AppInstallingActivity appInstallingActivity) {
		this.activity = appInstallingActivity;
	}

}
