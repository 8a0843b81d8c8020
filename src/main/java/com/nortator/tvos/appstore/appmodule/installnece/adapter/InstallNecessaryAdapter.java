/*
 * Binds a grid of apps from one category into recycled rows. Each row shows an icon, a name, an
 * installed badge and a round download progress bar taken from a per-package download map. Clicks
 * and focus changes on each row's tile go through small listener objects that call back through
 * the shared itemListener field. setFocus marks a category and position, and the next bind of that
 * row posts a delayed FocusRequestRunnable that focuses the tile and resets focusedPosition. The
 * setters replace state without notifying, so callers must refresh the list themselves.
 */
package com.nortator.tvos.appstore.appmodule.installnece.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public final class InstallNecessaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private LayoutInflater inflater;
	private List<InstallNecessaryModel> items;
	private Map<String, Downloaded> downloads;// Map<包名, Downloaded>
	private String focusCategory;
	/**
	 * Row to focus on its next bind. -1 means nothing is pending, and FocusRequestRunnable sets it
	 * back to -1 once focus is taken, so later rebinds do not grab focus again.
	 */
	int focusedPosition = -1;
	RecyclerItemListener<InstallNecessaryModel> itemListener;
	private Context context;
	private boolean hideIcons;

	public InstallNecessaryAdapter(Context context, List<InstallNecessaryModel> items, Map<String, Downloaded> downloads) {
		this.context = context;
		this.items = items;
		this.downloads = downloads;
		inflater = LayoutInflater.from(context);
	}

	public final void setOnItemListener(RecyclerItemListener<InstallNecessaryModel> itemListener) {
		this.itemListener = itemListener;
	}

	/**
	 * Focus only moves when the rebound row's model category equals category, so a matching
	 * position in another category's list is ignored.
	 */
	public final void setFocus(String category, int position) {
		this.focusCategory = category;
		this.focusedPosition = position;
		notifyItemChanged(position);
	}

	/**
	 * Swaps in new references without calling any notify method, so rows change only when they are
	 * next bound.
	 */
	public final void setData(List<InstallNecessaryModel> items, Map<String, Downloaded> downloads) {
		this.items = items;
		this.downloads = downloads;
	}

	public final void setHideIcons(boolean hide) {
		this.hideIcons = hide;
	}

	@Override
	public final int getItemCount() {
		return null == items ? 0 : items.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		ItemViewHolder viewHolder = (ItemViewHolder) holder;
		final InstallNecessaryModel model = items.get(position);
		viewHolder.model = model;
		viewHolder.downloaded = null;

		if (TextUtils.isEmpty(model.getIconUrl())) {
			viewHolder.image.setImageResource(R.drawable.icon_default);
		} else {
			// With hideIcons set, a null URL is passed instead of the model's URL, leaving the
			// placeholder resource as the only image supplied.
			viewHolder.image.showWebpImageWithPlaceholder(hideIcons ? null : model.getIconUrl(),
					R.drawable.icon_default);
		}
		if (TextUtils.isEmpty(model.getName())) {
			viewHolder.nameView.setText("");
		} else {
			viewHolder.nameView.setText(model.getName());
		}
		// An installed package takes precedence over any download record: the badge is shown and
		// the progress bar is hidden.
		if (CommonUtils.isPackageInstalled(context, model.getPkg())) {
			viewHolder.installedBadge.setVisibility(View.VISIBLE);
			if (viewHolder.progressBar.isProgressVisible()) {
				viewHolder.progressBar.hideProgress();
			}
		} else {
			viewHolder.installedBadge.setVisibility(View.GONE);
			// Rows whose package has no download record hide the progress bar.
			if (null != downloads && downloads.containsKey(model.getPkg())) {
				// A bar that is not yet showing progress is made visible in its waiting state. The
				// status below then decides whether real progress replaces it.
				if (!viewHolder.progressBar.isProgressVisible()) {
					if (viewHolder.progressBar.getVisibility() != View.VISIBLE) {
						viewHolder.progressBar.setVisibility(View.VISIBLE);
					}
					viewHolder.progressBar.showWaiting();
				}
				Downloaded downloaded = downloads.get(model.getPkg());
				// A finished download is drawn one tenth short of full. For example, max 1000 with
				// progress 1000 shows 900, while progress 400 stays 400. Integer division makes
				// the offset 0 when max is below 10.
				int separator = downloaded.max / 10;
				switch (downloaded.status) {
					case 3:
						updateProgress(viewHolder.progressBar, downloaded.max, downloaded.progress == downloaded.max
								? downloaded.progress - separator : downloaded.progress);
						break;
					case 4:
						updateProgress(viewHolder.progressBar, downloaded.max, downloaded.progress == downloaded.max
								? downloaded.progress - separator : downloaded.progress);
						break;
					// Status 5 shows the badge even though the package check above found the
					// package not installed.
					case 5:
						viewHolder.installedBadge.setVisibility(View.VISIBLE);
						if (viewHolder.progressBar.isProgressVisible()) {
							viewHolder.progressBar.hideProgress();
						}
						break;
				}
			} else if (viewHolder.progressBar.isProgressVisible()) {
				viewHolder.progressBar.hideProgress();
			}
		}
		viewHolder.metroView.setTag(viewHolder);
		viewHolder.metroView.setOnClickListener(new ItemClickListener(this, model));
		viewHolder.metroView.setOnFocusChangeListener(new ItemFocusListener(this, model, position, viewHolder));

		// Only the first row picks a left focus target, by comparing its category with string
		// resources. Other categories leave the target as it was.
		if (position == 0) {
			if (context.getResources().getString(R.string.category_type_fun).equals(model.getCategory())) {
				viewHolder.itemView.setNextFocusLeftId(R.id.bt_necessary_left_install1);
			} else if (context.getResources().getString(R.string.category_type_app).equals(model.getCategory())) {
				viewHolder.itemView.setNextFocusLeftId(R.id.bt_necessary_left_install2);
			} else if (context.getResources().getString(R.string.category_type_game).equals(model.getCategory())) {
				viewHolder.itemView.setNextFocusLeftId(R.id.bt_necessary_left_install3);
			}
		}

		if (position == focusedPosition && model.getCategory().equals(focusCategory)) {
			// Posted 200 ms later on a Handler tied to the binding thread's looper, so focus is
			// requested after this bind returns rather than during it.
			new Handler().postDelayed(new FocusRequestRunnable(this, viewHolder), 200);
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(R.layout.install_necessary_assort_gridview_item, parent, false);
		return new ItemViewHolder(itemView);
	}

	/**
	 * Switches the bar from waiting to progress mode if needed, clamps a negative max to 0, and
	 * passes progress through as given.
	 */
	private static void updateProgress(RoundProgressBar progressBar, int max, int progress) {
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
	}
}
