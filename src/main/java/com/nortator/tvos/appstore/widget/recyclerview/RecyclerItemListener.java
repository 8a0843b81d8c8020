package com.nortator.tvos.appstore.widget.recyclerview;

import android.view.View;

/**
 * Item callbacks of the store's lists. Adapters call onItemClick with the clicked row and its bound
 * model (null for a "more" row), and onItemSelected when a row gains focus, with its position.
 */
public interface RecyclerItemListener<T> {
	void onItemClick(View view, T item);

	void onItemSelected(View view, T item, int position);
}
