/*
 * Gson TypeToken that captures the full generic type IResponse<RankListModel>, so the response
 * body can be parsed into it despite type erasure.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.ranklist.model.RankListModel;
import com.google.gson.reflect.TypeToken;

final class AppRankFragmentResponseType                        extends TypeToken<IResponse<RankListModel>> {
	final AppRankFragment fragment;

	AppRankFragmentResponseType(AppRankFragment paramAppRankFragment) {
		this.fragment = paramAppRankFragment;
	}
}
