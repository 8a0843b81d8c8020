/*
 * One rank list: a name, an icon address and its apps in order. Each app is a RankListAppModel of
 * the kind RankAdapter binds.
 */
package com.nortator.tvos.appstore.appmodule.ranklist.model;

import java.util.List;

public class RankListItemModel {
    /**
     * This has no default value, so it is null until setApps is called.
     */
    private List<RankListAppModel> apps;
    private String iconUrl;
    private String rankName;

    public List<RankListAppModel> getApps() {
        return apps;
    }

    public void setApps(List<RankListAppModel> apps) {
        this.apps = apps;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }
}
