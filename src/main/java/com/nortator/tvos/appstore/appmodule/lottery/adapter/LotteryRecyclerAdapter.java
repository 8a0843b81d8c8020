/*
 * Binds LotteryAppModel entries into LotteryViewHolder cards showing icon, name, install label, a
 * gold amount and download progress. Progress comes from downloadedMap, keyed by package name.
 * Click and focus changes on each card's metro view are forwarded to the RecyclerItemListener.
 * Focus also switches the name between marquee and end-ellipsis. setPositionItemSelected stores a
 * target index and rebinds that row; the rebind posts a delayed focus request, which then clears
 * the index. New data arrives through refreshModel.
 */
package com.nortator.tvos.appstore.appmodule.lottery.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.application.util.InstallManager;
import com.nortator.tvos.appstore.appmodule.lottery.model.LotteryAppModel;
import com.nortator.tvos.appstore.appmodule.setting.model.Downloaded;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.List;
import java.util.Map;

public class LotteryRecyclerAdapter extends RecyclerView.Adapter<LotteryViewHolder> {
    private List<LotteryAppModel> apps;
    private Map<String, Downloaded> downloadedMap; //正在下载的应用列表
    private LayoutInflater layoutInflater;
    RecyclerItemListener<LotteryAppModel> itemListener;
    private Context mContext;
    /**
     * Position whose card should take focus on its next bind; -1 means none.
     */
    int index = -1;

    public LotteryRecyclerAdapter(Context context, List<LotteryAppModel> apps, Map<String, Downloaded> downloadedMap) {
        mContext = context;
        this.apps = apps;
        this.downloadedMap = downloadedMap;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public void onBindViewHolder(final LotteryViewHolder holder, final int position) {
        final LotteryAppModel model = apps.get(position);
        holder.appInfo = model;
        // Clears any download model left on a recycled holder; this method does not set it again.
        holder.downloadedModel = null;
        holder.iv_lottery_item_image.showWebpImageWithPlaceholder(model.getIconUrl(), R.drawable.icon_default); //图标
        holder.tv_lottery_item_name.setText(model.getName()); //名称
        // The receive status is reset to the not-received background and text on every bind,
        // whatever the model holds.
        holder.tv_lottery_item_receive_status.setBackgroundResource(R.drawable.shape_not_receive_bg);
        holder.tv_lottery_item_receive_status.setText(mContext.getString(R.string.lottery_not_receive));
        if (CommonUtils.isPackageInstalled(mContext, model.getPkg())) {
            holder.tv_lottery_item_install_status.setVisibility(View.VISIBLE);
        } else {
            holder.tv_lottery_item_install_status.setVisibility(View.GONE);
        }
        // If the status is empty, the gold text is cleared so a reused view shows no stale
        // value.
        if (!TextUtils.isEmpty(model.getGaingoldstatus())) {
            // Status "1" shows getGoldnumrepeat. Any other non-empty status shows getGoldnum if
            // the package is installed, or getGoldNumDown if not; for example, status "0" for an
            // uninstalled app shows the download figure. The "" + prefix turns the value into a
            // String for setText.
            if (model.getGaingoldstatus().equals("1")) {
                holder.tv_lottery_item_goldnum.setText("" + model.getGoldnumrepeat());
            } else {
                if (CommonUtils.isPackageInstalled(mContext, model.getPkg())) { //已安装
                    holder.tv_lottery_item_goldnum.setText("" + model.getGoldnum());
                } else {
                    holder.tv_lottery_item_goldnum.setText("" + model.getGoldNumDown());
                }
            }
        } else {
            holder.tv_lottery_item_goldnum.setText("");
        }
        //更新下载进度和安装按钮状态
        if (downloadedMap.containsKey(model.getPkg())) {
            if (!InstallManager.isPackageInstalled(mContext, model.getPkg())) { //更新下载进度
                holder.progressbar_download.setVisibility(View.VISIBLE);
                Downloaded downloadedModel = downloadedMap.get(model.getPkg());
                // Status 3 draws progress against max; for example, max 100 with progress 40 fills
                // 40 percent. Status 4 fills the bar by setting progress to max. Status 5 hides
                // the bar and re-checks the install label. Any other status leaves the bar visible
                // with the values it already had.
                switch (downloadedModel.status) {
                    case 3:
                        holder.progressbar_download.setVisibility(View.VISIBLE);
                        holder.progressbar_download.setMax(downloadedModel.max);
                        holder.progressbar_download.setProgress(downloadedModel.progress);
                        break;
                    case 4:
                        if (InstallManager.isPackageInstalled(mContext, model.getPkg())) {
                            holder.progressbar_download.setVisibility(View.GONE);
                        } else {
                            holder.progressbar_download.setVisibility(View.VISIBLE);
                            holder.progressbar_download.setMax(downloadedModel.max);
                            holder.progressbar_download.setProgress(downloadedModel.max);
                        }
                        break;
                    case 5:
                        holder.progressbar_download.setVisibility(View.GONE);
                        if (InstallManager.isPackageInstalled(mContext, model.getPkg())) {
                            holder.tv_lottery_item_install_status.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_lottery_item_install_status.setVisibility(View.GONE);
                        }
                }
            } else {
                holder.progressbar_download.setVisibility(View.GONE);
            }
        } else {
            holder.progressbar_download.setVisibility(View.GONE);
        }





        //item点击事件
        holder.mv_lottery_item_bg.setTag(holder);
        holder.mv_lottery_item_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // model and position are captured for this bind; the listeners are replaced on
                    // every bind, so they report the item currently shown.
                    itemListener.onItemClick(v, model);
                }
            }
        });
        //item点击选中事件
        holder.mv_lottery_item_bg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (itemListener != null) {
                        itemListener.onItemSelected(view, model, position);
                    }
                    holder.tv_lottery_item_name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    if (itemListener != null) {
                        // Losing focus reports -1 instead of the position, so the listener can
                        // tell a deselection from a selection.
                        itemListener.onItemSelected(view, model, -1);
                    }
                    holder.tv_lottery_item_name.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        });
        // Pressing right from any card moves focus to the view with id mv_btn_rule.
        holder.mv_lottery_item_bg.setNextFocusRightId(R.id.mv_btn_rule);

        if (position == index){ //需要选中获取焦点的item
            // Handler() uses the current thread's looper, so the focus request runs 100 ms later,
            // after this bind has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.mv_lottery_item_bg.requestFocus();
                    index = -1; //还原
                }
            }, 100);
        }
    }

    @Override
    public LotteryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_lottery_app, parent, false);
        LotteryViewHolder viewHolder = new LotteryViewHolder(view);
        return viewHolder;
    }

    /**
     * Swaps both data sources without notifying RecyclerView; the caller must call a notify method
     * before rows redraw.
     */
    public void refreshModel(List<LotteryAppModel> apps, Map<String, Downloaded> downloadedMap) {
        this.apps = apps;
        this.downloadedMap = downloadedMap;
    }

    public void setOnItemListener(RecyclerItemListener<LotteryAppModel> listener) {
        itemListener = listener;
    }

    /**
     * 设置相应位置的item获取焦点
     * @param position 下标
     */
    public void setPositionItemSelected(int position) {
        index = position;
        // Only that row is rebound; its bind sees index equal to position and schedules the focus
        // request.
        notifyItemChanged(position);
    }

}
