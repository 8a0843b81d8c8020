/*
 * Serializable subject detail: a background image URL and a list of MediaInfoModel entries, both
 * null until set. No serialVersionUID is declared, so Java derives one from the class shape.
 */
package com.nortator.tvos.appstore.appmodule.vedio.model;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：专题详情
 */
public class FilmSubjectDetailModel implements Serializable {
    private String backImgUrl;
    private List<MediaInfoModel> medias;

    public String getBackImgUrl() {
        return backImgUrl;
    }

    public List<MediaInfoModel> getMedias() {
        return medias;
    }

    public void setBackImgUrl(String backImgUrl) {
        this.backImgUrl = backImgUrl;
    }

    public void setMedias(List<MediaInfoModel> medias) {
        this.medias = medias;
    }
}
