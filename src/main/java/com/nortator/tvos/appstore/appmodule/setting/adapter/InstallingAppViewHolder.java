/*
 * Holds the views of one installing-app row, looked up once by id when the row is inflated, plus
 * per-bind state that the adapter writes.
 */
package com.nortator.tvos.appstore.appmodule.setting.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.setting.model.AppSimpleInfoModel;
import com.nortator.tvos.appstore.appmodule.setting.model.Downloaded;
import com.nortator.tvos.appstore.widget.AdapterMetroView;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.RoundProgressBar;

/**
 *  安装中应用 的 ViewHolder
 */

public final class InstallingAppViewHolder
        extends RecyclerView.ViewHolder {
    public AsyncImageView iconView;
    public AdapterMetroView metroView;
    public TextView nameView;
    public RoundProgressBar progressBar;
    /**
     * model and position are rewritten by InstallingAppAdapter on every bind, so they reflect the
     * row's latest use.
     */
    public AppSimpleInfoModel model;
    public int position;
    public Downloaded download;

    public InstallingAppViewHolder(View paramView) {
        super(paramView);
        // The casts assume the inflated layout declares these ids with these widget types; a
        // mismatch throws ClassCastException when the holder is created.
        this.iconView = ((AsyncImageView) paramView.findViewById(R.id.iv_app_install_icon));
        this.progressBar = ((RoundProgressBar) paramView.findViewById(R.id.pb_app_install));
        this.nameView = ((TextView) paramView.findViewById(R.id.tv_app_install_name));
        this.metroView = ((AdapterMetroView) paramView.findViewById(R.id.categoryItemMetroView));
    }
}
