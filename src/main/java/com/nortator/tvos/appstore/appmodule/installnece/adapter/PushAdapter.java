/*
 * Binds a list of pushed apps into rows showing an icon, a name, a star rating, an optional
 * selection frame and a round download progress bar fed by a per-package download map. Each bind
 * first sets the bar from the install state and from whether a record exists. It then attaches
 * click and focus listeners that call back through itemListener, and finally applies the record's
 * status. The setters replace state without notifying, so callers must refresh rows for a change
 * to show.
 */
package com.nortator.tvos.appstore.appmodule.installnece.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.appmodule.installnece.model.InstallNecessaryModel;
import com.nortator.tvos.appstore.appmodule.setting.model.Downloaded;
import com.nortator.tvos.appstore.widget.RoundProgressBar;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.List;
import java.util.Map;

public final class PushAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private LayoutInflater inflater;
	private List<InstallNecessaryModel> items;
	private Map<String, Downloaded> downloads;
	RecyclerItemListener<InstallNecessaryModel> itemListener;
	/**
	 * Defaults to true, so the selection frame shows until setShowBadge(false) is called.
	 */
	private boolean showBadge = true;

	public PushAdapter(Context context, List<InstallNecessaryModel> items, Map<String, Downloaded> downloads) {
		this.context = context;
		this.items = items;
		this.downloads = downloads;
		inflater = LayoutInflater.from(context);
	}

	public final void setOnItemListener(RecyclerItemListener<InstallNecessaryModel> itemListener) {
		this.itemListener = itemListener;
	}

	public final void setDownloads(Map<String, Downloaded> downloads) {
		this.downloads = downloads;
	}

	public final void setShowBadge(boolean show) {
		this.showBadge = show;
	}

	@Override
	public final int getItemCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		PushViewHolder viewHolder = (PushViewHolder) holder;
		final InstallNecessaryModel model = items.get(position);
		// A null entry is not bound at all.
		if (model != null) {
			viewHolder.model = model;
			// Every bound row is marked selected, whatever its earlier value.
			viewHolder.selected = true;
			viewHolder.downloaded = null;

			viewHolder.layout.setTag(viewHolder);
			viewHolder.icon.showWebpImageWithPlaceholder(viewHolder.model.getIconUrl(),
					R.drawable.icon_default);
			viewHolder.nameView.setText(viewHolder.model.getName());
			// The score is drawn across the five star views using the three drawables given.
			CommonUtils.setRatingStars(viewHolder.model.getScore(), R.drawable.star2, R.drawable.star_half,
					R.drawable.star1, viewHolder.star1, viewHolder.star2, viewHolder.star3, viewHolder.star4,
					viewHolder.star5);
			if (showBadge) {
				viewHolder.choseFrame.setVisibility(View.VISIBLE);
			} else {
				viewHolder.choseFrame.setVisibility(View.GONE);
			}
			// First pass over the bar, based only on install state and whether a record exists.
			// The status-specific update comes after the listeners are attached.
			if (CommonUtils.isPackageInstalled(context, model.getPkg())) {
				if (viewHolder.progressBar.isProgressVisible()) {
					viewHolder.progressBar.hideProgress();
				}
			} else {
				if (null != downloads && downloads.containsKey(model.getPkg())) {
					if (!viewHolder.progressBar.isProgressVisible()) {
						if (viewHolder.progressBar.getVisibility() != View.VISIBLE) {
							viewHolder.progressBar.setVisibility(View.VISIBLE);
						}
						viewHolder.progressBar.showWaiting();
					}
				} else {
					if (viewHolder.progressBar.isProgressVisible()) {
						viewHolder.progressBar.hideProgress();
					}
				}
			}
			viewHolder.layout.setOnClickListener(new PushClickListener(this, model));
			viewHolder.layout.setOnFocusChangeListener(new PushFocusListener(this, model, position, viewHolder));
			// Applies the download record's status. An installed package hides the bar; otherwise
			// the waiting bar is shown and then updated according to status.
			if(null != downloads && downloads.containsKey(model.getPkg())){
				if (CommonUtils.isPackageInstalled(context, model.getPkg())) {
					if (viewHolder.progressBar.isProgressVisible()) {
						viewHolder.progressBar.hideProgress();
					}
				} else{
					// 未安装：显示下载进度
					if (!viewHolder.progressBar.isProgressVisible()) {
						if (viewHolder.progressBar.getVisibility() != View.VISIBLE) {
							viewHolder.progressBar.setVisibility(View.VISIBLE);
						}
						viewHolder.progressBar.showWaiting();
					}
					Downloaded downloaded = downloads.get(model.getPkg());
					switch (downloaded.status) {
						// Same steps as InstallNecessaryAdapter.updateProgress, except the raw
						// progress is shown without the one-tenth offset. A negative max is set as
						// 0.
						case 3: {
							RoundProgressBar progressBar = viewHolder.progressBar;
							int max = downloaded.max;
							int progress = downloaded.progress;
							if (!progressBar.isProgressVisible()) {
								progressBar.setVisibility(View.VISIBLE);
								progressBar.showProgress();
							}
							if (max >= 0) {
								progressBar.setMaxProgress(max);
							} else {
								progressBar.setMaxProgress(0);
							}
							progressBar.setCurrentProgress(progress);
							break;
						}
						// Draws a full bar: for example, max 500 sets both the maximum and the
						// current progress to 500, without calling showProgress.
						case 4:
							viewHolder.progressBar.setVisibility(View.VISIBLE);
							viewHolder.progressBar.setMaxProgress(downloaded.max);
							viewHolder.progressBar.setCurrentProgress(downloaded.max);
							break;
						case 5:
							if (viewHolder.progressBar.isProgressVisible()) {
								viewHolder.progressBar.hideProgress();
							}
							break;
					}
				}
			}else{
				if (viewHolder.progressBar.isProgressVisible()) {
					viewHolder.progressBar.hideProgress();
				}
			}
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(R.layout.dialog_push_item, parent, false);
		return new PushViewHolder(this, itemView);
	}
}
