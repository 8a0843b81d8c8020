/*
 * TypeToken subclass that captures IResponse<SubjectModel>, so getType() yields the generic type
 * the list callback parses into.
 */
package com.nortator.tvos.appstore.appmodule.subject;

import com.nortator.net.IResponse;
import com.nortator.tvos.appstore.appmodule.subject.model.SubjectModel;
import com.google.gson.reflect.TypeToken;

final class SubjectResponseType extends TypeToken<IResponse<SubjectModel>> {

	final SubjectActivity activity;

	SubjectResponseType(SubjectActivity activity) {
		this.activity = activity;
	}
}
