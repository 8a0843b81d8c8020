package com.nortator.tvos.appstore.appmodule.search.model;

import java.util.List;

/**
 * One page of a media search: the films of the page, the number of pages and the total count.
 */
public class SearchMediaModel {
    private int count;
    private int pages;
    private List<MediaDetailModel> data;

    public int getCount() {
        return count;
    }

    public int getPages() {
        return pages;
    }

    public List<MediaDetailModel> getData() {
        return data;
    }
}
