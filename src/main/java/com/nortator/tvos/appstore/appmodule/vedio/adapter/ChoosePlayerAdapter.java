/*
 * Binds a list of app entries into RecyclerView rows. Each row shows the app's icon and name, a
 * label, and a round progress bar driven by a download map keyed by package name. onBindViewHolder
 * checks whether the package is installed first, and reads the downloads map only for apps that
 * are not installed. A caller asks for a row to take focus with setFocusedPosition; the rebind
 * that follows posts ChoosePlayerFocusRunnable, which requests focus and clears focusedPosition.
 * Click and focus handling goes to listener objects built for each row at bind time.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.appmodule.good.model.GoodFocusAppModel;
import com.nortator.tvos.appstore.appmodule.setting.model.Downloaded;
import com.nortator.tvos.appstore.widget.RoundProgressBar;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.List;
import java.util.Map;

public final class ChoosePlayerAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<GoodFocusAppModel> apps;
    private LayoutInflater inflater;
    /**
     * Keyed by package name, as read with app.getDetail().getPkg(). It may be null, in which case
     * every app that is not installed gets a stopped, invisible bar.
     */
    private Map<String, Downloaded> downloads;

    /**
     * Row that should take focus on its next bind, or -1 for none. It is package-visible so
     * ChoosePlayerFocusRunnable can reset it after focusing.
     */
    int focusedPosition = -1;

    RecyclerItemListener<GoodFocusAppModel> itemListener;

    public ChoosePlayerAdapter(Context context, List<GoodFocusAppModel> apps,
                          Map<String, Downloaded> downloads) {
        this.context = context;
        this.apps = apps;
        this.inflater = LayoutInflater.from(context);
        this.downloads = downloads;
    }

    public void setFocusedPosition(int focusedPosition) {
        this.focusedPosition = focusedPosition;
        // notifyItemChanged makes the RecyclerView rebind that row, and the delayed focus request
        // is posted during that rebind.
        notifyItemChanged(focusedPosition);
    }

    public void setItemListener(RecyclerItemListener<GoodFocusAppModel> itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Only swaps the map and does not notify. Rows show the new download state when they are next
     * bound, so the caller has to notify the adapter.
     */
    public void setDownloads(Map<String, Downloaded> downloads) {
        this.downloads = downloads;
    }

    @Override
    public int getItemCount() {
        if (apps != null)
            return apps.size();
        return 0;
    }

    /**
     * Starts the bar only when it is not already running, then sets the max and current progress.
     * A negative max is clamped to 0, so max -1 becomes 0.
     */
    private static void updateProgressBar(RoundProgressBar bar, int max, int progress) {
        if (!bar.isRunning()) {
            bar.setVisibility(View.VISIBLE);
            bar.start();
        }
        if (max >= 0) {
            bar.setMaxProgress(max);
        } else {
            bar.setMaxProgress(0);
        }
        bar.setCurrentProgress(progress);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GoodFocusViewHolder goodHolder = (GoodFocusViewHolder) holder;
        GoodFocusAppModel app = apps.get(position);
        if (app != null) {
            goodHolder.appModel = app;

            // Holders are recycled, so download state left from a previous bind is cleared before
            // the new app is shown.
            goodHolder.downloaded = null;

            goodHolder.icon.showImageWithPlaceholder(
                    app.getDetail().getIconUrl(), R.drawable.icon_default
            );
            goodHolder.nameView.setText(app.getDetail().getAppName());
            // Tagging the layout with its holder lets code that only has the view reach the
            // holder.
            goodHolder.itemLayout.setTag(goodHolder);

            // An installed package takes precedence over any download entry: the label is shown
            // and a running bar is stopped.
            if (CommonUtils.isPackageInstalled(context, app.getDetail().getPkg())) {
                goodHolder.labelView.setVisibility(View.VISIBLE);
                if (goodHolder.progressBar.isRunning()) {
                    goodHolder.progressBar.stop();
                }
            } else {
                goodHolder.labelView.setVisibility(View.GONE);

                if (downloads != null && downloads
                        .containsKey(app.getDetail().getPkg())) {
                    goodHolder.labelView.setVisibility(View.GONE);

                    if (goodHolder.progressBar.getVisibility() != View.VISIBLE) {
                        goodHolder.progressBar.setVisibility(View.VISIBLE);
                    }

                    // Reset before applying the entry so that values from a recycled row do not
                    // carry over.
                    goodHolder.progressBar.reset();

                    Downloaded downloaded = downloads
                            .get(app.getDetail().getPkg());

                    // One tenth of max, by integer division. For example, max 250 gives 25 and max
                    // 5 gives 0.
                    int progressRatio = downloaded.max / 10;

                    switch (downloaded.status) {
                        case 3:
                            int progress;
                            // For status 3, a finished count is drawn one tenth short: progress
                            // 250 of max 250 is drawn as 225. With max below 10 the ratio is 0 and
                            // the bar is drawn full.
                            if (downloaded.progress == downloaded.max) {
                                progress = downloaded.progress - progressRatio;
                            } else {
                                progress = downloaded.progress;
                            }
                            updateProgressBar(goodHolder.progressBar, downloaded.max, progress);
                            break;
                        // Status 4 is handled exactly like status 3. Any other status leaves the
                        // bar reset and visible.
                        case 4:
                            int progress1;
                            if (downloaded.progress == downloaded.max) {
                                progress1 = downloaded.progress - progressRatio;
                            } else {
                                progress1 = downloaded.progress;
                            }
                            updateProgressBar(goodHolder.progressBar, downloaded.max, progress1);
                            break;
                        case 5:
                            // Status 5 shows the same label as an installed app and draws the bar
                            // full (current equals max) without running it.
                            goodHolder.labelView.setVisibility(View.VISIBLE);
                            goodHolder.progressBar.setMaxProgress(downloaded.max);
                            goodHolder.progressBar.setCurrentProgress(downloaded.max);

                            goodHolder.progressBar.setVisibility(View.VISIBLE);
                            if (goodHolder.progressBar.isRunning()) {
                                goodHolder.progressBar.stop();
                            }
                            break;
                    }
                } else {
                    // With no download entry for this package, the bar is stopped, reset and made
                    // INVISIBLE, so it keeps its layout space.
                    if (goodHolder.progressBar.isRunning()) {
                        goodHolder.progressBar.stop();
                    }
                    goodHolder.progressBar.reset();
                    goodHolder.progressBar.setVisibility(View.INVISIBLE);
                }

            }

            // The focus request is posted 100 ms later through a new Handler on the binding
            // thread's Looper, so it runs after this bind returns.
            if (position == focusedPosition) {
                new Handler().postDelayed(
                        new ChoosePlayerFocusRunnable(this, goodHolder), 100
                );
            }

            // New listeners are built on every bind so they carry this row's current app and
            // position, not those of a recycled holder's previous item.
            goodHolder.itemLayout.setOnClickListener(
                    new GoodFocusClickListener(this, app)
            );

            goodHolder.itemLayout.setOnFocusChangeListener(
                    new GoodFocusFocusListener(this, app, position, goodHolder)
            );
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType
    ) {
        // Inflated without attaching to parent; the RecyclerView attaches the view itself.
        View view = inflater.inflate(
                R.layout.item_choose_player, parent, false
        );
        return new GoodFocusViewHolder(this, view);
    }

}
