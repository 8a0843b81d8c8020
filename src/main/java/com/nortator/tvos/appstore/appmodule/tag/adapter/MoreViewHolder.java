/*
 * Holds the load-more footer row; its hideView is what takes focus while the next page is
 * requested.
 */
package com.nortator.tvos.appstore.appmodule.tag.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nortator.tvos.appstore.R;

/**
 * 加载更多
 *
 */
final class MoreViewHolder extends RecyclerView.ViewHolder {
    public View hideView;

    public MoreViewHolder(final View convertView) {
        super(convertView);
        this.hideView = convertView.findViewById(R.id.view_hide);
    }
}
