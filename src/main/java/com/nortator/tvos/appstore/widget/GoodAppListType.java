/*
 * Gson TypeToken whose getType yields IResponse<List<GoodRecommandAppExitModel>>, the reply type
 * ExitRecommendDialog passes to its callback for parsing.
 */
package com.nortator.tvos.appstore.widget;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.good.model.GoodRecommandAppExitModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class GoodAppListType extends TypeToken<IResponse<List<GoodRecommandAppExitModel>>>{
	GoodAppListType(ExitRecommendDialog dialog){
		super();
		this.dialog = dialog;
	}
	final ExitRecommendDialog dialog;

}
