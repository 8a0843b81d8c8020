/*
 * Serializable container of three MovieRankModel lists, movie, show and tv, and the value
 * GoodAppModel holds under rank. Each list is null until set and is returned by reference.
 */
package com.nortator.tvos.appstore.appmodule.good.model;

import java.io.Serializable;
import java.util.List;

public class RankModel implements Serializable {
	private List<MovieRankModel> movie;
	private List<MovieRankModel> show;
	private List<MovieRankModel> tv;

	public List<MovieRankModel> getMovie() {
		return movie;
	}

	public List<MovieRankModel> getShow() {
		return show;
	}

	public List<MovieRankModel> getTv() {
		return tv;
	}

	public void setMovie(List<MovieRankModel> movie) {
		this.movie = movie;
	}

	public void setShow(List<MovieRankModel> show) {
		this.show = show;
	}

	public void setTv(List<MovieRankModel> tv) {
		this.tv = tv;
	}

}
