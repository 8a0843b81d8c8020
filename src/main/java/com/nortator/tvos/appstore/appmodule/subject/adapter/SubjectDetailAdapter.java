/*
 * Feeds a RecyclerView with one row per SubjectDetailAppInfo, followed by one trailing "more" row.
 * The layout resource id itself is the view type, so onCreateViewHolder inflates it directly.
 * Clicks and focus changes on each row go through small listener objects back to the single
 * RecyclerItemListener. setSelectedPosition marks a row to regain focus: the rebind it triggers
 * posts a delayed task that focuses that row and clears selectedPosition.
 */
package com.nortator.tvos.appstore.appmodule.subject.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.subject.model.SubjectDetailAppInfo;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.List;

/**
 * 专题详情列表适配器
 */
public final class SubjectDetailAdapter extends RecyclerView.Adapter {
	/**
	 * -1 matches no row. It is package-private so the focus tasks can reset it after focusing.
	 */
	int selectedPosition = -1;
	/**
	 * The click and focus listeners read this when an event fires, so it may be set after rows are
	 * bound.
	 */
	RecyclerItemListener<SubjectDetailAppInfo> itemListener;
	private List<SubjectDetailAppInfo> items;
	private LayoutInflater inflater;
	private Context context;
	private boolean hideIcons;

	public SubjectDetailAdapter(Context context, List<SubjectDetailAppInfo> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	public final void setSelectedPosition(int selectedPostion) {
		this.selectedPosition = selectedPostion;
		// Rebinding the row makes onBindViewHolder post the delayed focus request.
		notifyItemChanged(selectedPosition);
	}

	public final void setItemListener(RecyclerItemListener<SubjectDetailAppInfo> itemListener) {
		this.itemListener = itemListener;
	}

	public final void setHideIcons(boolean hideIcons) {
		this.hideIcons = hideIcons;
	}

	// The last item is always the "more" entry
	@Override
	public final int getItemCount() {
		return items != null ? items.size() + 1 : 1;
	}

	@Override
	public final int getItemViewType(int position) {
		// With 5 items, positions 0 to 4 get the detail layout and position 5 gets the more
		// layout. With a null list, position 0 is the more row.
		return position == (items != null ? items.size() : 0) ? R.layout.item_view_more : R.layout.item_subject_detail;
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

		if (viewHolder instanceof SubjectDetailHolder) {
			final SubjectDetailHolder holder = (SubjectDetailHolder) viewHolder;
			final SubjectDetailAppInfo info = items.get(position);
			if (info != null) {
				if (TextUtils.isEmpty(info.getIconUrl())) {
					holder.iconView.setImageResource(R.drawable.icon_default);
				} else {
					// When hideIcons is set, null is passed in place of the URL.
					holder.iconView.showImageWithPlaceholder(hideIcons ? null : info.getIconUrl(),
							R.drawable.icon_default);
				}
				holder.nameView.setText(info.getName());
				// Listeners are replaced on every bind, so a recycled holder reports the info it
				// now shows.
				holder.itemLayout.setOnClickListener(new SubjectDetailClickListener(this, info));
				holder.itemLayout.setOnFocusChangeListener(new SubjectDetailFocusListener(this, info, position, holder));
			}
			if (position == selectedPosition) {
				// Focus is requested 300 ms later rather than during the bind. The task then
				// resets selectedPosition to -1, so later rebinds of this row do not take focus
				// again.
				new Handler().postDelayed(new SubjectDetailFocusTask(this, holder), 300);
			}
		} else {
			final SubjectDetailMoreHolder holder = (SubjectDetailMoreHolder) viewHolder;
			holder.moreIcon.setImageResource(R.drawable.subject_more);
			holder.moreLayout.setOnClickListener(new SubjectDetailMoreClickListener(this));
			if (position == selectedPosition)
				new Handler().postDelayed(new SubjectDetailMoreFocusTask(this, holder), 300);
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		final View view = inflater.inflate(type, parent, false);
		// Any type other than the more layout yields a detail holder.
		return type == R.layout.item_view_more ? new SubjectDetailMoreHolder(view) : new SubjectDetailHolder(view);
	}
}
