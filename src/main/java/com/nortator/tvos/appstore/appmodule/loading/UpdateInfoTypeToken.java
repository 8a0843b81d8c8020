/*
 * Gson type token for IResponse<UpdateInfo>. doSelf passes its getType() to UpdateInfoCallback so
 * the update response parses with its generic types intact.
 */
package com.nortator.tvos.appstore.appmodule.loading;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.update.model.UpdateInfo;
import com.google.gson.reflect.TypeToken;

final class UpdateInfoTypeToken extends TypeToken<IResponse<UpdateInfo>> {
	final LoadingActivity activity;

	UpdateInfoTypeToken(LoadingActivity activity) {
		this.activity = activity;
	}

}
