/*
 * A film's vid, name, poster and background image URLs and score, all strings with getters only;
 * Serializable, so it can be put into an Intent or Bundle.
 */
package com.nortator.tvos.appstore.appmodule.vedio.model;

import java.io.Serializable;

/**
 * A film of a film subject (FilmSubjectDetailModel.medias).
 */
public class MediaInfoModel implements Serializable {
    private String vid;
    private String name;
    private String poster;
    private String bgImg;
    private String score;

    public String getVid() {
        return vid;
    }

    public String getName() {
        return name;
    }

    public String getPoster() {
        return poster;
    }

    public String getBgImg() {
        return bgImg;
    }

    public String getScore() {
        return score;
    }
}
