/*
 * Top level of rank list data: the rank lists in order, plus totalPage as the page count.
 */
package com.nortator.tvos.appstore.appmodule.ranklist.model;

import java.util.List;

public class RankListModel {
    /**
     * items stays null until it is set, and totalPage defaults to 0.
     */
    private List<RankListItemModel> items;
    private int totalPage;

    public List<RankListItemModel> getItems() {
        return items;
    }

    public void setItems(List<RankListItemModel> items) {
        this.items = items;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
