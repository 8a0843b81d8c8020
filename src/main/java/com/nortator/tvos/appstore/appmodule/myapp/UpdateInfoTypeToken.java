/*
 * Gson type token that captures IResponse<UpdateInfo> so the generic type survives erasure; this
 * class never reads the fragment field.
 */
package com.nortator.tvos.appstore.appmodule.myapp;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.update.model.UpdateInfo;
import com.google.gson.reflect.TypeToken;

final class UpdateInfoTypeToken extends TypeToken<IResponse<UpdateInfo>> {
	final MyFragment fragment;
	
	UpdateInfoTypeToken(MyFragment fragment) {
		this.fragment = fragment;
	}
}
