/*
 * Holds the views of one ChoosePlayerAdapter app item inside itemLayout: icon, name, label and a
 * round progress bar, all found once at creation. The holder also carries the bound app model and
 * its download record as public fields that other code can read and overwrite.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.good.model.GoodFocusAppModel;
import com.nortator.tvos.appstore.appmodule.setting.model.Downloaded;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.RoundProgressBar;

public class GoodFocusViewHolder extends RecyclerView.ViewHolder {
    final ChoosePlayerAdapter adapter;
    public AsyncImageView icon;
    public RelativeLayout itemLayout;
    public TextView nameView;
    public TextView labelView;
    public RoundProgressBar progressBar;
    /**
     * The constructor leaves this null; it has to be assigned before any code here relies on it.
     */
    public GoodFocusAppModel appModel;
    /**
     * The constructor also leaves this null.
     */
    public Downloaded downloaded; // 下载信息

    public GoodFocusViewHolder(ChoosePlayerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item_app);
        icon = (AsyncImageView) itemView.findViewById(R.id.iv_appicon);
        // The casts assume the inflated layout has these ids with these widget types.
        progressBar = (RoundProgressBar) itemView.findViewById(R.id.roundProgressBar);
        nameView = (TextView) itemView.findViewById(R.id.tv_appname);
        labelView = (TextView) itemView.findViewById(R.id.tv_label);
    }
}
