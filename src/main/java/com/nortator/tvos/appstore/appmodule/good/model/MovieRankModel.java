/*
 * Serializable bean for one ranked media item, held in the movie, show and tv lists of RankModel.
 * It stores descriptive text such as actors, director, region, tags and intro alongside URLs for
 * media and images. Each accessor reads or writes its field directly. Every field except id and
 * viewCount is a String, including score and episodes.
 */
package com.nortator.tvos.appstore.appmodule.good.model;

import java.io.Serializable;

public class MovieRankModel implements Serializable {

	private String actors;
	private String apps;
	private String backImg;
	private String company;
	private String director;
	/**
	 * episodes is also a String, so a count read from it has to be parsed and checked for null or
	 * non-digit text.
	 */
	private String episodes;
	/**
	 * id is an int while vid below is a String; they are separate fields, and neither is derived
	 * from the other.
	 */
	private int id;
	private String infoText;
	private String intr;
	private String language;
	private String mediaUrl;
	private String name;
	private String poster;
	private String region;
	/**
	 * Because score is a String, sorting or comparing by it needs parsing first; a plain string
	 * comparison would order "10" before "9".
	 */
	private String score;
	private String showTime;
	private String subtype;
	private String tags;
	private String type;
	private String vid;
	/**
	 * viewCount is a long here, wider than the int viewCount in GoodFocusAppDetailModel, so
	 * copying it across needs a narrowing cast that overflows for counts above 2147483647.
	 */
	private long viewCount;

	public String getActors() {
		return actors;
	}

	public String getApps() {
		return apps;
	}

	public String getBackImg() {
		return backImg;
	}

	public String getCompany() {
		return company;
	}

	public String getDirector() {
		return director;
	}

	public String getEpisodes() {
		return episodes;
	}

	public int getId() {
		return id;
	}

	public String getInfoText() {
		return infoText;
	}

	public String getIntr() {
		return intr;
	}

	public String getLanguage() {
		return language;
	}

	public String getMediaUrl() {
		return mediaUrl;
	}

	public String getName() {
		return name;
	}

	public String getPoster() {
		return poster;
	}

	public String getRegion() {
		return region;
	}

	public String getScore() {
		return score;
	}

	public String getShowTime() {
		return showTime;
	}

	public String getSubtype() {
		return subtype;
	}

	public String getTags() {
		return tags;
	}

	public String getType() {
		return type;
	}

	public String getVid() {
		return vid;
	}

	public long getViewCount() {
		return viewCount;
	}

	public void setActors(String actors) {
		this.actors = actors;
	}

	public void setApps(String apps) {
		this.apps = apps;
	}

	public void setBackImg(String backImg) {
		this.backImg = backImg;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public void setEpisodes(String episodes) {
		this.episodes = episodes;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}

	public void setIntr(String intr) {
		this.intr = intr;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public void setSubtype(String subtype) {
		this.subtype = subtype;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public void setViewCount(long viewCount) {
		this.viewCount = viewCount;
	}

}
