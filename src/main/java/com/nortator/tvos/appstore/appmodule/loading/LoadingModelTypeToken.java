/*
 * Gson type token for IResponse<LoadingModel>. Its getType() gives the full generic type that
 * LoadingModelCallback needs to parse the ad response.
 */
package com.nortator.tvos.appstore.appmodule.loading;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.loading.model.LoadingModel;
import com.google.gson.reflect.TypeToken;

final class LoadingModelTypeToken extends TypeToken<IResponse<LoadingModel>> {
	final LoadingActivity activity;

	LoadingModelTypeToken(LoadingActivity activity) {
		this.activity = activity;
	}

}
