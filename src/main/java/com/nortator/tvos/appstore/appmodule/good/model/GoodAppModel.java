/*
 * Serializable root that groups several named lists of FocusPosModel slots and one RankModel of
 * ranked media. Every nested model type is itself Serializable, and the fixed serialVersionUID
 * keeps the stream identity stable when members change compatibly. Unset lists and rank are null,
 * so callers check before iterating.
 */
package com.nortator.tvos.appstore.appmodule.good.model;

import java.io.Serializable;
import java.util.List;

public class GoodAppModel implements Serializable {
	/**
	 * Without this constant, Java derives the UID from the class shape, so adding a field would
	 * break reading older serialized data.
	 */
	private static final long serialVersionUID = -6884149961715389279L;
	private List<FocusPosModel> BigRecommend;
	private List<FocusPosModel> ButtomRecommend;
	private List<FocusPosModel> Function;
	private List<FocusPosModel> Recommend;
	private List<FocusPosModel> Video;
	private RankModel rank;
	private List<FocusPosModel> recommendMovie;
	private List<FocusPosModel> recommendSoap;

	public List<FocusPosModel> getBigRecommend() {
		return BigRecommend;
	}

	public List<FocusPosModel> getButtomRecommend() {
		return ButtomRecommend;
	}

	public List<FocusPosModel> getFunction() {
		return Function;
	}

	public RankModel getRank() {
		return rank;
	}

	public List<FocusPosModel> getRecommend() {
		return Recommend;
	}

	public List<FocusPosModel> getRecommendMovie() {
		return recommendMovie;
	}

	public List<FocusPosModel> getRecommendSoap() {
		return recommendSoap;
	}

	public List<FocusPosModel> getVideo() {
		return Video;
	}

	/**
	 * The parameter differs from the capitalised field only in case, so the plain assignment
	 * targets the field without needing this.
	 */
	public void setBigRecommend(List<FocusPosModel> bigRecommend) {
		BigRecommend = bigRecommend;
	}

	public void setButtomRecommend(List<FocusPosModel> buttomRecommend) {
		ButtomRecommend = buttomRecommend;
	}

	public void setFunction(List<FocusPosModel> function) {
		Function = function;
	}

	public void setRank(RankModel rank) {
		this.rank = rank;
	}

	public void setRecommend(List<FocusPosModel> recommend) {
		Recommend = recommend;
	}

	public void setRecommendMovie(List<FocusPosModel> recommendMovie) {
		this.recommendMovie = recommendMovie;
	}

	public void setRecommendSoap(List<FocusPosModel> recommendSoap) {
		this.recommendSoap = recommendSoap;
	}

	public void setVideo(List<FocusPosModel> video) {
		Video = video;
	}

}
