/*
 * Feeds a RecyclerView of tag names on the detail screen. Each non-empty tag is bound with its
 * text, a position-based id, a click listener that opens the tag's app list, and a focus listener
 * that recolours its title. updateTags replaces the list and the focus target together and rebinds
 * every row. That rebind is when the focus request in onBindViewHolder runs.
 */
package com.nortator.tvos.appstore.appmodule.detail.related;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.config.RequestCodes;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.List;

public final class RelatedTagAdapter extends RecyclerView.Adapter<RelatedTagViewHolder>
	implements View.OnClickListener{

	private List<String> tags;
	private int layoutId;
	Context context;
	private RecyclerItemListener<String> itemClickListener;
	/**
	 * -1 means no row requests focus on bind.
	 */
	private int focusPosition = -1;

	public RelatedTagAdapter(Context context, List<String> tags, int layoutId) {
		this.tags = tags;
		this.layoutId = layoutId;
		this.context = context;
	}

	/**
	 * focusPositionLt takes effect only if it indexes into the new list; any other value matches
	 * no row.
	 */
	public void updateTags(List<String> tags, int focusPositionLt) {
		this.tags = tags;
		this.focusPosition = focusPositionLt;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return tags == null ? 0 : tags.size();
	}

	@Override
	public void onBindViewHolder(RelatedTagViewHolder holder, final int position) {
		final RelatedTagViewHolder itemHolder = holder;
		String tag = tags.get(position);

		// Empty or null tags get no text, id or listeners in this bind.
		if (!TextUtils.isEmpty(tag)) {
			itemHolder.itemView.setTag(tag);
			itemHolder.title.setText(tag);

			//position-based ids so focus navigation can target the tag items
			itemHolder.container.setId(RequestCodes.group3000 + position);
			// On the last tag the right-focus target is the item itself, so pressing right there
			// keeps focus in place; with 4 tags that is position 3.
			if (position == tags.size() - 1) {
				itemHolder.container.setNextFocusRightId(itemHolder.container.getId());
			}
			if (position == focusPosition) {
				itemHolder.container.requestFocus();
			}
			itemHolder.container.setOnClickListener(new RelatedTagClickListener(this, tag));
			itemHolder.container.setOnFocusChangeListener(new RelatedTagFocusListener(this, itemHolder));
		}
	}

	@Override
	public void onClick(View v) {
		// Forwards the tag string stored on the item view, only when itemClickListener is set.
		if (itemClickListener != null) {
			String tag = (String) v.getTag();
			itemClickListener.onItemClick(v, tag);
		}
	}

	@Override
	public RelatedTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
		
		convertView.setOnClickListener(this);
		return new RelatedTagViewHolder(convertView);
	}

}
