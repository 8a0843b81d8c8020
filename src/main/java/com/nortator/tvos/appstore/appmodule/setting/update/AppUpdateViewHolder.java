/*
 * Holds the views of one update grid item together with the app and download data last bound to
 * it. Click handling and refreshWidgets reach both through the tag on the metro view.
 */
package com.nortator.tvos.appstore.appmodule.setting.update;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.appmanager.model.AppDownloadingModel;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.appmodule.setting.model.AppSimpleBaseModel;
import com.nortator.tvos.appstore.widget.AdapterMetroView;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.RoundProgressBar;

public final class AppUpdateViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public AsyncImageView iconView;
    public TextView sizeView;
    public TextView versionView;
    public RoundProgressBar progressBar;

    /**
     * Carries this holder as its tag and receives the per-item click listener.
     */
    AdapterMetroView metroView;
    /* 此Item在数据集合的索引. */
    public int position;
    /* 此Item包含的App数据 */
    public AppSimpleBaseModel baseModel;
    /**
     * Source of the package name used to match download rows and clicks.
     */
    public AppDetailsModel model;
    /**
     * Null after every bind; refreshWidgets sets it when the package appears in the activity's
     * download map.
     */
    public AppDownloadingModel downloadingModel;

    public AppUpdateViewHolder(View view) {
        super(view);
        this.nameView = (TextView) view.findViewById(R.id.tv_app_name);
        this.iconView = (AsyncImageView) view.findViewById(R.id.aiv_app_icon);
        this.sizeView = (TextView) view.findViewById(R.id.tv_app_size);
        this.versionView = (TextView) view.findViewById(R.id.tv_app_version);
        this.progressBar = (RoundProgressBar) view.findViewById(R.id.pb_app_update);
        this.metroView = (AdapterMetroView) view.findViewById(R.id.updateItemAdapterMetroView);
    }

}
