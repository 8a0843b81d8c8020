package com.nortator.tvos.appstore.appmodule.search.model;

import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;

import java.util.List;

/**
 * Apps found by a keyword or hot-word search; games come apart for the game tab.
 */
public class SearchAppModel {
    public List<AppDetailsModel> apps;
    public List<AppDetailsModel> games;
}
