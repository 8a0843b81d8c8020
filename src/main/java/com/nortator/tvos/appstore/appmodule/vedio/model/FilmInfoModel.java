/*
 * Serializable, cloneable bean describing one film or programme; FilmListAdapter reads its poster
 * URL. Fields are plain values, set and read through accessors with no checks, so null strings and
 * zero numbers pass straight through. A copy made with clone shares nothing mutable, since every
 * field is a String, int or boolean.
 */
package com.nortator.tvos.appstore.appmodule.vedio.model;

import java.io.Serializable;

/**
 * 功能：影视信息
 */
public class FilmInfoModel implements Serializable, Cloneable {
    /**
     * Fixed so that instances serialized earlier still deserialize after compatible field
     * additions; changing it breaks reading older data.
     */
    private static final long serialVersionUID = -4164749957366001618L;

    /**
     * Public flag, false unless set; clone copies it along with the other fields.
     */
    public boolean isFalseData = false;

    /**
     * super.clone copies each field, and Strings are immutable, so the copy is independent. The
     * class implements Cloneable, so the catch path is not expected; if it ran, the stack trace
     * would be printed and null returned.
     */
    @Override
    public Object clone() {
        FilmInfoModel fim = null;
        try {
            fim = (FilmInfoModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return fim;
    }

    private String actors; //演员表
    private String backImg; //电影背景图地址
    private String company; //生产公司
    private String director; //导演
    private String episodes;
    /**
     * Numeric id, kept separate from vid, which is a String.
     */
    private int id;
    private String infoText;
    private String intr; //电影简介
    private String language; //语言
    private String mediaUrl;
    private String name; //电影名称
    private String poster; //海报图
    private String region; //地区
    /**
     * Numeric fields such as score and viewCount are 0 until set.
     */
    private int score; //评分
    private String showTime; //上映时间
    private String subtype;
    private String tags; //标签
    private String type;
    private String vid;
    private int viewCount; //观看人次
    private int vipType;

    public String getActors() {
        return actors;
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

    /**
     * Returned as stored; FilmListAdapter passes it to the poster image unless posters are hidden.
     */
    public String getPoster() {
        return poster;
    }

    public String getRegion() {
        return region;
    }

    public int getScore() {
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

    public int getViewCount() {
        return viewCount;
    }

    public int getVipType() {
        return vipType;
    }

    /**
     * Setters store values unchanged, with no validation.
     */
    public void setActors(String actors) {
        this.actors = actors;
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

    public void setScore(int score) {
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

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

}
