/*
 * Holds the views of one lottery app card, found by id once in the constructor so
 * LotteryRecyclerAdapter can fill them on every bind without searching again. appInfo and
 * downloadedModel are plain public fields that the adapter writes during binding.
 */
package com.nortator.tvos.appstore.appmodule.lottery.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.lottery.model.LotteryAppModel;
import com.nortator.tvos.appstore.appmodule.setting.model.Downloaded;
import com.nortator.tvos.appstore.widget.AdapterMetroView;
import com.nortator.tvos.appstore.widget.AsyncImageView;

/**
 * 抽奖页面视窗holder
 */
public class LotteryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set to the model bound to this card; replaced on every bind.
     */
    public LotteryAppModel appInfo;
    /**
     * The adapter resets this to null on every bind.
     */
    public Downloaded downloadedModel;
    /**模板布局**/
    public RelativeLayout rel_necessary_item;
    /**游戏图标**/
    public AsyncImageView iv_lottery_item_image;
    /**游戏名**/
    public TextView tv_lottery_item_name;
    /**
     * Shows the gold amount the adapter picks from the model's gold status and install state.
     */
    public TextView tv_lottery_item_goldnum;
    /**是否领取**/
    public TextView tv_lottery_item_receive_status;
    /**是否安装**/
    public TextView tv_lottery_item_install_status;
    /**点击按钮**/
    public AdapterMetroView mv_lottery_item_bg;
    /**下载进度条**/
    public ProgressBar progressbar_download;

    public LotteryViewHolder(View itemView) {
        super(itemView);
        // Each cast must match the view type declared in item_lottery_app, or construction throws
        // ClassCastException; an id absent from the layout leaves its field null.
        rel_necessary_item = (RelativeLayout) itemView.findViewById(R.id.rel_necessary_item);
        iv_lottery_item_image = (AsyncImageView) itemView.findViewById(R.id.iv_lottery_item_image);
        tv_lottery_item_name = (TextView) itemView.findViewById(R.id.tv_lottery_item_name);
        tv_lottery_item_goldnum = (TextView) itemView.findViewById(R.id.tv_lottery_item_goldnum);
        tv_lottery_item_receive_status = (TextView) itemView.findViewById(R.id.tv_lottery_item_receive_status);
        tv_lottery_item_install_status = (TextView) itemView.findViewById(R.id.tv_lottery_item_install_status);
        mv_lottery_item_bg = (AdapterMetroView) itemView.findViewById(R.id.mv_lottery_item_bg);
        progressbar_download = (ProgressBar) itemView.findViewById(R.id.progressbar_download);
    }
}
