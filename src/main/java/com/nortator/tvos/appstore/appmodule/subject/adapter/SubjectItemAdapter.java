/*
 * Shows one tile per SubjectItemModel, all inflated from a single layout, and routes clicks and
 * focus gains through listener objects to one RecyclerItemListener. setSelectedPosition rebinds a
 * row. That bind posts a 500 ms task, which focuses the tile and clears selectedPosition.
 */
package com.nortator.tvos.appstore.appmodule.subject.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.subject.model.SubjectItemModel;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.List;

/**
 * 专题适配器
 */
public final class SubjectItemAdapter extends RecyclerView.Adapter {
	/**
	 * -1 matches no position. The focus task writes it back here after focusing.
	 */
	int selectedPosition = -1;
	RecyclerItemListener<SubjectItemModel> itemListener;
	private List<SubjectItemModel> items;
	private LayoutInflater inflater;
	private Context context;
	private boolean hideIcons;

	public SubjectItemAdapter(Context context, List<SubjectItemModel> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	public final void setSelectedPosition(int selectedPostion) {
		this.selectedPosition = selectedPostion;
		notifyItemChanged(this.selectedPosition);
	}

	public final void setItemListener(RecyclerItemListener<SubjectItemModel> itemListener) {
		this.itemListener = itemListener;
	}

	public final void setHideIcons(boolean hideIcons) {
		this.hideIcons = hideIcons;
	}

	@Override
	public final int getItemCount() {
		// Unlike the detail adapter there is no extra row, so a null list shows nothing.
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		final SubjectItemHolder holder = (SubjectItemHolder) viewHolder;
		final SubjectItemModel model = this.items.get(position);

		if (position == selectedPosition) {
			new Handler().postDelayed(new SubjectItemFocusTask(this, holder), 500);
		}
		if (model != null) {
			// The model is stored as the tile's view tag.
			holder.layout.setTag(model);
			holder.backgroundImage.showImageWithPlaceholder(this.hideIcons ? null : model.getImgUrl(),
					R.drawable.subject_item_default);
			// Placeholder entries keep their slot in the grid but stay invisible. The else branch
			// is needed because a recycled holder may still be invisible from an earlier bind.
			if (model.isFalseData) {
				holder.itemView.setVisibility(View.INVISIBLE);
			} else {
				holder.itemView.setVisibility(View.VISIBLE);
			}
			holder.layout.setOnClickListener(new SubjectItemClickListener(this, model));
			holder.layout.setOnFocusChangeListener(new SubjectItemFocusListener(this, model, position));
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		final View view = inflater.inflate(R.layout.item_topic, parent, false);
		return new SubjectItemHolder(this, view);
	}
}
