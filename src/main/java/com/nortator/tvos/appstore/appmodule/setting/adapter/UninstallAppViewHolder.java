/*
 * Holds the views of one uninstall row, resolved once by id when the row is inflated and filled by
 * UninstallAppAdapter on each bind.
 */
package com.nortator.tvos.appstore.appmodule.setting.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.widget.AdapterMetroView;
import com.nortator.tvos.appstore.widget.RoundedImageView;

/**
 * 卸载应用  ViewHolder
 */

public final class UninstallAppViewHolder
        extends RecyclerView.ViewHolder {
    /**
     * Shown only in edit mode, with an image that reflects the app's selection.
     */
    public ImageView checkFrame;
    public AdapterMetroView metroView;
    public RoundedImageView iconView;
    public TextView nameView;
    public TextView sizeView;

    public UninstallAppViewHolder(View itemView) {
        super(itemView);
        // Each cast assumes item_uninstall_app declares the id with that widget type; a mismatch
        // throws ClassCastException when the holder is created.
        this.metroView = (AdapterMetroView) itemView.findViewById(R.id.rl_local_app_item);
        this.iconView = (RoundedImageView) itemView.findViewById(R.id.iv_myapp_item_icon);
        this.nameView = ((TextView) itemView.findViewById(R.id.tv_myapp_item_appname));
        this.sizeView = ((TextView) itemView.findViewById(R.id.tv_myapp_item_appsize));
        this.checkFrame = ((ImageView) itemView.findViewById(R.id.iv_item_choseframe));
    }
}
