/*
 * Serializable bundle of three FilmInfoModel lists, one per category; each list is null until set.
 */
package com.nortator.tvos.appstore.appmodule.vedio.model;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：热门列表
 */
public class FilmHotListModel implements Serializable {

    /**
     * A fixed id keeps data serialized before a compatible field change readable; changing the id
     * makes older data unreadable.
     */
    private static final long serialVersionUID = 8545053513460659947L;
    private List<FilmInfoModel> movie;//电影
    private List<FilmInfoModel> show;//综艺
    private List<FilmInfoModel> tv;//电视剧


    public List<FilmInfoModel> getMovie() {
        return movie;
    }

    public List<FilmInfoModel> getShow() {
        return show;
    }

    public List<FilmInfoModel> getTv() {
        return tv;
    }

    public void setMovie(List<FilmInfoModel> movie) {
        this.movie = movie;
    }

    public void setShow(List<FilmInfoModel> show) {
        this.show = show;
    }

    public void setTv(List<FilmInfoModel> tv) {
        this.tv = tv;
    }

}
