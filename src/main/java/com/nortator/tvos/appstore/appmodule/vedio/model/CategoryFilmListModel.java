/*
 * Serializable holder for a category film list: a count, a pages value and the FilmInfoModel
 * entries. No serialVersionUID is declared, so Java derives one from the class structure, and any
 * field change alters it.
 */
package com.nortator.tvos.appstore.appmodule.vedio.model;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：影视分类列表
 */
public class CategoryFilmListModel implements Serializable {

    private int count;
    private List<FilmInfoModel> datas;
    private int pages;

    public int getCount() {
        return count;
    }

    public List<FilmInfoModel> getDatas() {
        return datas;
    }

    public int getPages() {
        return pages;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDatas(List<FilmInfoModel> datas) {
        this.datas = datas;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
