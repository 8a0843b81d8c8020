package com.nortator.tvos.appstore.appmodule.category;

/**
 * Rebuilds every row, then marks itemPosition again so focus comes back there after the refresh,
 * unless a sort tab was chosen (focusedPosition -1).
 */
final class RefreshAdapterTask implements Runnable {
    final AppCategoryActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.adapter.notifyDataSetChanged();
        if (this.activity.focusedPosition != -1) {
            this.activity.adapter.highlightItem(this.activity.itemPosition, 100);
        }
    }

    RefreshAdapterTask(AppCategoryActivity appCategoryActivity) {
        this.activity = appCategoryActivity;
    }
}
