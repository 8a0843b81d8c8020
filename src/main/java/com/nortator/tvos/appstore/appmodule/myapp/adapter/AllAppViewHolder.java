/*
 * View holder for one all-apps tile that looks up its container, rounded icon and name views once
 * at creation, so each bind can reuse them.
 */
package com.nortator.tvos.appstore.appmodule.myapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.widget.RoundedImageView;

final class AllAppViewHolder extends RecyclerView.ViewHolder {
    final AllAppAdapter adapter;
    /**
     * Container that AllAppAdapter hides for checked entries and gives the click and focus
     * listeners to.
     */
    RelativeLayout itemLayout;
    RoundedImageView icon;
    TextView name;

    public AllAppViewHolder(AllAppAdapter adapter2, View view) {
        super(view);
        this.adapter = adapter2;
        this.itemLayout = (RelativeLayout) view.findViewById(R.id.rl_item_allapp);
        this.icon = (RoundedImageView) view.findViewById(R.id.iv_appicon);
        this.name = (TextView) view.findViewById(R.id.tv_appname);
    }
}
