/*
 * Binds the list of apps being installed to RecyclerView rows. Each row shows the app's icon and,
 * when the downloads map has an entry under the app's package, a label and progress bar chosen by
 * that entry's status. The listener and focusedPosition fields are package-visible so the per-row
 * ItemClickListener, ItemFocusListener and ItemFocusRunnable can read or reset them when events
 * fire. setFocusedPosition rebinds a row, and that bind posts ItemFocusRunnable, which focuses the
 * row and sets focusedPosition back to -1.
 */
package com.nortator.tvos.appstore.appmodule.setting.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.setting.model.AppSimpleInfoModel;
import com.nortator.tvos.appstore.appmodule.setting.model.Downloaded;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.List;
import java.util.Map;

/**
 * 安装中应用 列表 适配器
 */

public final class InstallingAppAdapter
        extends RecyclerView.Adapter {
    /**
     * Read by the click and focus listeners each time an event fires, so a listener set after rows
     * are bound still gets events; while null, clicks and focus are ignored.
     */
    RecyclerItemListener<AppSimpleInfoModel> listener;
    /**
     * Row to focus on its next bind, -1 meaning none; ItemFocusRunnable writes -1 back after
     * focusing so later rebinds do not take focus again.
     */
    int focusedPosition = -1;
    private int layoutResId = R.layout.item_installingapp;
    private Context context;
    private List<AppSimpleInfoModel> items;
    /**
     * Download state keyed by package name; rows whose package is absent get no label or progress
     * bar update from onBindViewHolder.
     */
    private Map<String, Downloaded> downloads;

    public InstallingAppAdapter(Context context, List<AppSimpleInfoModel> items, Map<String, Downloaded> downloads, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
        this.downloads = downloads;
    }

    /**
     * Stores the row and calls notifyItemChanged so that row is rebound, and the bind schedules
     * the delayed focus request. Example: setFocusedPosition(2) rebinds row 2, and about 500 ms
     * later its metroView requests focus.
     */
    public final void setFocusedPosition(int paramInt) {
        this.focusedPosition = paramInt;
        notifyItemChanged(paramInt);
    }

    public final void setItemListener(RecyclerItemListener<AppSimpleInfoModel> paramRecyclerItemListener) {
        this.listener = paramRecyclerItemListener;
    }

    /**
     * Swaps both sources without notifying the RecyclerView, so rows show the new data only after
     * the caller triggers a refresh.
     */
    public final void setData(List<AppSimpleInfoModel> items, Map<String, Downloaded> downloads) {
        this.items = items;
        this.downloads = downloads;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {
        InstallingAppViewHolder localInstallingAppViewHolder = (InstallingAppViewHolder) paramViewHolder;
        AppSimpleInfoModel localAppSimpleInfoModel = (AppSimpleInfoModel) this.items.get(paramInt);
        if (localAppSimpleInfoModel == null) {
            return;
        }
        localInstallingAppViewHolder.iconView.showImageWithPlaceholder(localAppSimpleInfoModel.iconUrl, R.drawable.icon_default);
        localInstallingAppViewHolder.nameView.setTag(localAppSimpleInfoModel.pkg);
        localInstallingAppViewHolder.model = localAppSimpleInfoModel;
        if (paramInt == this.focusedPosition) {
            // The request runs 500 ms later through a Handler on the binding thread's looper, not
            // during the bind itself.
            new Handler().postDelayed(new ItemFocusRunnable(this, localInstallingAppViewHolder), 500L);
        }
        localInstallingAppViewHolder.position = paramInt;
        if (this.downloads.containsKey(localAppSimpleInfoModel.pkg)) {
            localInstallingAppViewHolder.progressBar.setVisibility(View.VISIBLE);
            Downloaded localDownloaded = (Downloaded) this.downloads.get(localAppSimpleInfoModel.pkg);
            localInstallingAppViewHolder.progressBar.setTag(Integer.valueOf(localDownloaded.downloadId));
            localInstallingAppViewHolder.nameView.setTag(localAppSimpleInfoModel.pkg);
            // Status picks the row's state: 4 resets the bar with mine_app_installing, 1 hides the
            // bar with mine_app_watting, 3 fills it from max and progress with
            // mine_app_downloading, 5 shows the app name, 0 shows mine_app_download_failed, 2
            // shows retring, and -1 resets the bar with mine_app_install_failed; any other value
            // changes neither label nor bar.
            switch (localDownloaded.status) {
                default:
                    break;
                case 4:
                    localInstallingAppViewHolder.progressBar.reset();
                    localInstallingAppViewHolder.nameView.setText(this.context.getString(R.string.mine_app_installing));
                    break;
                case 1:
                    localInstallingAppViewHolder.progressBar.setVisibility(View.INVISIBLE);
                    localInstallingAppViewHolder.nameView.setText(this.context.getString(R.string.mine_app_watting));
                    break;
                case 3:
                    localInstallingAppViewHolder.progressBar.setVisibility(View.VISIBLE);
                    localInstallingAppViewHolder.progressBar.setMax(localDownloaded.max);
                    localInstallingAppViewHolder.progressBar.setProgress(localDownloaded.progress);
                    localInstallingAppViewHolder.nameView.setText(this.context.getString(R.string.mine_app_downloading));
                    break;
                case 5:
                    localInstallingAppViewHolder.nameView.setText(localAppSimpleInfoModel.name);
                    break;
                case 0:
                    localInstallingAppViewHolder.nameView.setText(this.context.getString(R.string.mine_app_download_failed));
                    break;
                case 2:
                    localInstallingAppViewHolder.nameView.setText(this.context.getString(R.string.retring));
                    break;
                case -1:
                    localInstallingAppViewHolder.progressBar.reset();
                    localInstallingAppViewHolder.nameView.setText(this.context.getString(R.string.mine_app_install_failed));
                    break;
            }
        }
        // Tagging itemView and metroView with the holder lets code that is given only the view
        // reach the holder's model and position.
        localInstallingAppViewHolder.itemView.setTag(localInstallingAppViewHolder);
        // download is cleared on every bind and is not set by the adapter.
        localInstallingAppViewHolder.download = null;
        localInstallingAppViewHolder.metroView.setTag(localInstallingAppViewHolder);
        // New listeners on each bind capture this row's model and position, replacing those from
        // the holder's previous use.
        localInstallingAppViewHolder.metroView.setOnFocusChangeListener(new ItemFocusListener(this,
                localAppSimpleInfoModel, paramInt));
        localInstallingAppViewHolder.metroView.setOnClickListener(new ItemClickListener(this,
                localAppSimpleInfoModel));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup,
                                                            int paramInt) {
        return new InstallingAppViewHolder(LayoutInflater.from(paramViewGroup.getContext()).inflate(this.layoutResId,
                paramViewGroup, false));
    }

    @Override
    public final int getItemCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }
}
