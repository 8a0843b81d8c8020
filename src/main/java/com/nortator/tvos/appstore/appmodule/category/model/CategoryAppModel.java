/*
 * Holds one page of a category's app list as a serializable bean: the app entries, a total count
 * and a page count, each set and read through plain accessors.
 */
package com.nortator.tvos.appstore.appmodule.category.model;

import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;

import java.io.Serializable;
import java.util.List;

/**
 * 分类APP列表数据model类
 * 
 */
public class CategoryAppModel implements Serializable{

    private int count;
    /**
     * Null until setData is called; getData returns this same list reference.
     */
    private List<AppDetailsModel> data;
    private int pages;

    public int getCount() {
        return count;
    }

    public List<AppDetailsModel> getData() {
        return data;
    }

    public int getPages() {
        return pages;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<AppDetailsModel> data) {
        this.data = data;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

}
