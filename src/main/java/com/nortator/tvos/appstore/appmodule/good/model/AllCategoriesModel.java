/*
 * Mutable Serializable holder pairing two lists of CategoryModel, one under app and one under
 * game; both stay null until their setters run.
 */
package com.nortator.tvos.appstore.appmodule.good.model;

import java.io.Serializable;
import java.util.List;

public class AllCategoriesModel implements Serializable {

	private List<CategoryModel> app;
	private List<CategoryModel> game;

	public List<CategoryModel> getApp() {
		return app;
	}

	public List<CategoryModel> getGame() {
		return game;
	}

	public void setApp(List<CategoryModel> app) {
		this.app = app;
	}

	public void setGame(List<CategoryModel> game) {
		this.game = game;
	}
}
