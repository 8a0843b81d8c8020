/*
 * Subclassing TypeToken keeps IResponse<SingleAppModel> in the class signature, so getType()
 * returns the full generic type the callback needs for parsing.
 */
package com.nortator.tvos.appstore.appmodule.singleapp;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.singleapp.model.SingleAppModel;
import com.google.gson.reflect.TypeToken;

final class SingleAppResponseType extends TypeToken<IResponse<SingleAppModel>> {

	final SingleAppActivity activity;

	SingleAppResponseType(SingleAppActivity activity) {
		this.activity = activity;
	}

}
