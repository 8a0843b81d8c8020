/*
 * Turns a JSON response body into a Model using Gson and the model class given at construction.
 * Any parse failure is logged and returns null instead of throwing.
 */
package com.ralsatro.statis.app;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralsatro.statis.http.model.Model;
import com.ralsatro.statis.http.model.ModelParser;
import com.ralsatro.statis.util.Logger;

public class JsonModelParser extends ModelParser {

	private Class<?> mModelClazz;

	public JsonModelParser(Class<?> modelClazz) {
		mModelClazz = modelClazz;
	}

	@Override
	public Model doParse(String json) {
		Model model = null;
		try {
			Gson gson = new Gson();
			model = (Model)gson.fromJson(json, mModelClazz);
		} catch (JsonSyntaxException e) {
			Logger.e("parse json : " + e);
		}catch (Exception e) {
			Logger.e("parse json : " + e);
		}
		return model;
	}

}
