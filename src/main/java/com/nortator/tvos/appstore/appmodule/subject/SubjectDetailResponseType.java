/*
 * Subclassing TypeToken keeps IResponse<SubjectDetailModel> in the class signature, so getType()
 * returns the full generic type for the detail callback's parser.
 */
package com.nortator.tvos.appstore.appmodule.subject;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.subject.model.SubjectDetailModel;
import com.google.gson.reflect.TypeToken;

final class SubjectDetailResponseType extends
		TypeToken<IResponse<SubjectDetailModel>> {

	final SubjectDetailActivity activity;

	SubjectDetailResponseType(SubjectDetailActivity activity) {
		this.activity = activity;
	}

}
