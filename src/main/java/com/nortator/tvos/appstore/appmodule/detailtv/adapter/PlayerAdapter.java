/*
 * Binds player entries into RecyclerView cells with an icon, a name, an installed label and a
 * round download progress bar. Progress comes from a map of Downloaded records keyed by package
 * name, which updateDownloads swaps in before rebinding one position. Each bind attaches new
 * click, focus and key listeners that read itemListener, context and players back from this
 * adapter.
 */
package com.nortator.tvos.appstore.appmodule.detailtv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.application.util.LogUtil;
import com.nortator.tvos.appstore.appmodule.detailtv.model.PlayerModel;
import com.nortator.tvos.appstore.appmodule.setting.model.Downloaded;
import com.nortator.tvos.appstore.config.RequestCodes;
import com.nortator.tvos.appstore.widget.RoundProgressBar;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.List;
import java.util.Map;

public final class PlayerAdapter extends RecyclerView.Adapter {

    /**
     * These are package-private because the listeners in this package read them when an event
     * arrives.
     */
    Context context;
    List<PlayerModel> players;
    RecyclerItemListener<PlayerModel> itemListener;
    /**
     * When true, binding passes null instead of the icon URL; setting it does not rebind anything.
     */
    private boolean hideIcons;

    private LayoutInflater inflater;
    /**
     * May be null, in which case every uninstalled item hides its progress bar.
     */
    private Map<String,Downloaded> downloads;

    public PlayerAdapter(Context context, List<PlayerModel> players,Map<String,Downloaded> downloads) {
        this.context = context;
        this.players = players;
        inflater = LayoutInflater.from(context);
        this.downloads = downloads;
    }

    public void setItemListener(RecyclerItemListener<PlayerModel> l) {
        itemListener = l;
    }

    public void hideIcons(boolean hide) {
        hideIcons = hide;
    }

    /**
     * Starts and shows the bar only if it is not already running; a negative max is clamped to 0.
     */
    private static void updateProgress(RoundProgressBar progress, int max, int value) {
        if(!progress.isRunning()) {
            progress.setVisibility(View.VISIBLE);
            progress.start();
        }
        if(max >= 0) {
            progress.setMax(max);
        } else {
            progress.setMax(0);
        }
        progress.setProgress(value);
    }

    /**
     * 更新app更新进度
     */
    public void updateDownloads(int position,Map<String,Downloaded> downloads){
        this.downloads = downloads;
        if(position!=-1) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return players == null ? 0 : players.size();
    }

      @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        PlayerViewHolder playerHolder = (PlayerViewHolder) holder;
        final PlayerModel model = this.players.get(position);
        playerHolder.model = model;
        playerHolder.download=null;

        playerHolder.icon.showWebpImageWithPlaceholder(hideIcons ? null : model.getIconUrl(),
                R.drawable.default_120_120);

        // Below, the cell id is the group constant plus the position, and the key listener
        // captures that same position.
        playerHolder.name.setText(model.getAppName());

        // Set internal Id
        playerHolder.metroView.setId(RequestCodes.group50000 + position);
        // Delegate key event to activity
        playerHolder.metroView.setOnKeyListener(new PlayerKeyListener(this,position));

        //判断app是否已经安装
        if(CommonUtils.isPackageInstalled(context, model.getPkg())) {
            // Installed: the label shows and a running bar stops, but the bar's visibility is left
            // as it was.
            playerHolder.installedLabel.setVisibility(View.VISIBLE);
            if(playerHolder.progressBar.isRunning())
                playerHolder.progressBar.stop();
        } else {
            LogUtil.log("hhh","aaaaaaaaaaaa:"+position+"pkg:"+model.getPkg());
            playerHolder.installedLabel.setVisibility(View.GONE);
            if(downloads !=null && downloads.containsKey(model.getPkg())) {
                if(playerHolder.progressBar.getVisibility()!=View.VISIBLE){
                    playerHolder.progressBar.setVisibility(View.VISIBLE);
                }
                // The bar is cleared first so a recycled cell keeps nothing; a status other than
                // 3, 4 or 5 leaves it visible and reset.
                playerHolder.progressBar.reset();
                Downloaded downloaded = downloads.get(model.getPkg());
                // A tenth of max, used to hold the bar short of full: with max 200 and progress
                // 200, the bar shows 180.
                int p = downloaded.max / 10;
                LogUtil.log("hhh", ":downloaded.progress=" + downloaded.progress+":downloaded.status="+downloaded.status);
                switch(downloaded.status) {
                    case 3:
                    case 4:
                        updateProgress(playerHolder.progressBar, downloaded.max, downloaded.progress == downloaded.max ? downloaded.progress - p : downloaded.progress);
                        break;
                    // Fills the bar to max, stops it and shows the installed label even though the
                    // package check found no install.
                    case 5:
                        playerHolder.progressBar.setVisibility(View.VISIBLE);
                        playerHolder.progressBar.setMax(downloaded.max);
                        playerHolder.progressBar.setProgress(downloaded.max);
                        playerHolder.installedLabel.setVisibility(View.VISIBLE);
                        if(playerHolder.progressBar.isRunning()) {
                            playerHolder.progressBar.stop();
                        }
                        break;
                }
            } else {
                // No record: stop, reset and hide the bar.
                if(playerHolder.progressBar.isRunning()) {
                    playerHolder.progressBar.stop();
                }
                playerHolder.progressBar.reset();
                playerHolder.progressBar.setVisibility(View.GONE);
            }
        }

        // Tagging the cell with its holder lets code that has only the view reach the holder.
        playerHolder.metroView.setTag(playerHolder);

        //监听点击事件
        playerHolder.metroView.setOnClickListener(new PlayerClickListener(this,model));
        playerHolder.metroView.setOnFocusChangeListener(new PlayerFocusListener(this,model,position,playerHolder));
    }

      @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_detailtv_player, parent, false);
        PlayerViewHolder holder = new PlayerViewHolder(view);
        return holder;
    }

}
