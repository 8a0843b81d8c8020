/*
 * Feeds a RecyclerView of related apps on the detail screen. Each item shows an app's icon and
 * name, keeps its AppDetailsModel as the view tag, and gets a position-based id plus its own key
 * and click listeners. focusItem and hideIcons set state that is read during binding. focusItem
 * also rebinds that row so the focus request in onBindViewHolder runs. The listeners read the
 * package-visible context field and expect it to be a DetailActivity.
 */
package com.nortator.tvos.appstore.appmodule.detail.related;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.config.RequestCodes;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.List;

public final class RelatedAppAdapter extends RecyclerView.Adapter<RelatedAppViewHolder> implements View.OnClickListener {
	private List<AppDetailsModel> apps;
	private int layoutId;
	Context context;
	private RecyclerItemListener<AppDetailsModel> itemClickListener;
	/**
	 * -1 matches no position, so no row asks for focus until focusItem is called; the value stays
	 * set, so later rebinds of that row request focus again.
	 */
	private int focusPosition = -1;
	private boolean iconsHidden;

	public RelatedAppAdapter(Context context, List<AppDetailsModel> apps2, int layoutId) {
		this.apps = apps2;
		this.layoutId = layoutId;
		this.context = context;
	}

	public void focusItem(int position) {
		this.focusPosition = position;
		notifyItemChanged(position);
	}

	/**
	 * Read only in onBindViewHolder, so rows already bound keep their icon until they are rebound.
	 */
	public void hideIcons(boolean hidden) {
		this.iconsHidden = hidden;
	}

	@Override
	public int getItemCount() {
		return apps == null ? 0 : apps.size();
	}

	@Override
	public void onBindViewHolder(RelatedAppViewHolder holder, int position) {
		RelatedAppViewHolder itemHolder = (RelatedAppViewHolder) holder;
		AppDetailsModel app = apps.get(position);

		itemHolder.itemView.setTag(app);
		if (focusPosition == position) {
			itemHolder.container.requestFocus();
		}

		// When hidden, null goes in place of app.iconUrl, along with the default_160_160 drawable.
		itemHolder.icon.showWebpImageWithPlaceholder(iconsHidden ? null : app.iconUrl, R.drawable.default_160_160);
		itemHolder.name.setText(app.name);
		// Ids climb by position from group2000, e.g. row 3 gets group2000 + 3, so each row has its
		// own id in this list.
		itemHolder.container.setId(RequestCodes.group2000 + position);
		// New listeners are made on every bind so each one captures the position and app of the
		// row now shown in a recycled holder.
		itemHolder.container.setOnKeyListener(new RelatedAppKeyListener(this, position));
		itemHolder.container.setOnClickListener(new RelatedAppClickListener(this, app));
	}

	@Override
	public void onClick(View v) {
		// Forwards the model that onBindViewHolder stored as the item view's tag, only when a
		// listener is set.
		if (itemClickListener != null) {
			AppDetailsModel tag = (AppDetailsModel) v.getTag();
			itemClickListener.onItemClick(v, tag);
		}
	}

	@Override
	public RelatedAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
		convertView.setOnClickListener(this);
		return new RelatedAppViewHolder(convertView);
	}
}
