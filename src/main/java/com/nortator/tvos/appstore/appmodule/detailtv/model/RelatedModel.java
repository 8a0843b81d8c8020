/*
 * Carries the same set of descriptive fields as DetailInfoModel, for one entry of
 * FilmDetailModel's related list. It is again only bare get/set pairs with no validation. The two
 * classes share no base type, so any code that moves data between them has to copy field by field.
 * The one difference in shape is apps, which is a String here.
 */
package com.nortator.tvos.appstore.appmodule.detailtv.model;

import java.io.Serializable;

public class RelatedModel implements Serializable {
	private  String id;
	private String name;
	private String poster;
	private String vid;
	private String type;
	private String subtype;
	private String region;
	/**
	 * Defaults to 0.0 when never set, just like the score in DetailInfoModel.
	 */
	private double score;
	private String language;
	private String showTime;
	private String company;
	private String director;
	private String actors;
	private String intr;
	/**
	 * Unlike the PlayerModel list in DetailInfoModel, this is a single String. Whatever format it
	 * holds is passed through untouched.
	 */
	private String apps;
	private String backImg;
	private String tags;
	private String episodes;
	private String mediaUrl;
	private String infoText;
	
	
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
	public String getId() {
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
	public double getScore() {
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
	public void setActors(String actors) {
		this.actors = actors;
	}
	/**
	 * Stores the string exactly as given. Nothing here parses it into player entries.
	 */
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
	public void setId(String id) {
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
	public void setScore(double score) {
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
	
}
