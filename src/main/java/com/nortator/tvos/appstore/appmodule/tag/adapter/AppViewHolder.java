/*
 * Caches the child views of one app tile so TagAppAdapter can fill them on each bind without
 * searching the layout again. The container is looked up here once by its layout id.
 * onBindViewHolder later gives it a position-based id for focus navigation, and this does not
 * affect the reference cached here. The five star views are filled together by
 * CommonUtils.setRatingStars.
 */
package com.nortator.tvos.appstore.appmodule.tag.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.widget.AsyncImageView;

/**
 * app条目元素的视图持有者
 */
final class AppViewHolder extends RecyclerView.ViewHolder {
    /**
     * 布局
     */
    RelativeLayout container;
    /**
     * 图标
     */
    AsyncImageView icon;
    /**
     * 名称
     */
    TextView name;
    /**
     * 评分1...5
     */
    ImageView star1, star2, star3, star4, star5;
    /**
     * 描述
     */
    TextView label;

    public AppViewHolder(final View convertView) {
        super(convertView);
        // Every lookup assumes the item_tagapp layout, because onCreateViewHolder builds this
        // holder for every view type other than item_load_more.
        this.container = (RelativeLayout) convertView.findViewById(R.id.rel_item_tagapp);
        this.icon = (AsyncImageView) convertView.findViewById(R.id.aiv_appicon);
        this.name = (TextView) convertView.findViewById(R.id.tv_appname);
        this.star1 = (ImageView) convertView.findViewById(R.id.iv_star1);
        this.star2 = (ImageView) convertView.findViewById(R.id.iv_star2);
        this.star3 = (ImageView) convertView.findViewById(R.id.iv_star3);
        this.star4 = (ImageView) convertView.findViewById(R.id.iv_star4);
        this.star5 = (ImageView) convertView.findViewById(R.id.iv_star5);
        this.label = (TextView) convertView.findViewById(R.id.tv_label);
    }
}
