/*
 * Posted by the adapter for the highlighted position: it focuses that entry's layout and resets
 * highlightedPosition to -1, so later binds do not refocus it.
 */
package com.nortator.tvos.appstore.appmodule.category.adapter;

final class FocusItemTask implements Runnable {
    final CategoryAppViewHolder holder;
    final CategoryAppAdapter adapter;

    @Override // java.lang.Runnable
    public final void run() {
        this.holder.itemLayout.requestFocus();
        this.adapter.highlightedPosition = -1;
    }

    FocusItemTask(CategoryAppAdapter categoryAppAdapter, CategoryAppViewHolder categoryAppViewHolder) {
        this.adapter = categoryAppAdapter;
        this.holder = categoryAppViewHolder;
    }
}
