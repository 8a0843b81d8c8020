/*
 * Looks up the five row views once per inflated item so that each bind reuses them. The casts
 * require rel_rank_item to be an AdapterMetroView and iv_icon to be an AsyncImageView in the
 * adapter's layout.
 */
package com.nortator.tvos.appstore.appmodule.ranklist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.widget.AdapterMetroView;
import com.nortator.tvos.appstore.widget.AsyncImageView;

public final class RankItemHolder extends RecyclerView.ViewHolder {
    /**
     * This is the focusable row view; the adapter sets its visibility, id, left focus target and
     * key, click and focus listeners on each bind.
     */
    public AdapterMetroView container;
    public AsyncImageView iconView;
    public TextView nameView;
    public TextView sizeView;
    public TextView introView;

    public RankItemHolder(View itemView) {
        super(itemView);
        this.container = (AdapterMetroView) itemView.findViewById(R.id.rel_rank_item);
        this.iconView = (AsyncImageView) itemView.findViewById(R.id.iv_icon);
        this.nameView = (TextView) itemView.findViewById(R.id.tv_appname);
        this.sizeView = (TextView) itemView.findViewById(R.id.tv_appsize_download_num);
        this.introView = (TextView) itemView.findViewById(R.id.tv_app_brief);
    }

}
