/*
 * Gson TypeToken capturing IResponse<AppDetailsModel>, so a response can be deserialized with its
 * generic type kept at runtime.
 */
package com.nortator.tvos.appstore.appmodule.detail;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.google.gson.reflect.TypeToken;

/**
 * 联网返回类
 * 
 * 
 */
final class AppDetailsResponseType extends TypeToken<IResponse<AppDetailsModel>> {
	final DetailActivity activity;

	AppDetailsResponseType(final DetailActivity _activity) {
		this.activity = _activity;
	}
}
