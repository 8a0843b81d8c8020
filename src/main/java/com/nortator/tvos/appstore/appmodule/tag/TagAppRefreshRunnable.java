package com.nortator.tvos.appstore.appmodule.tag;

/**
 * Redraws the grid and restores the highlight after an append, unless a sort tab holds the focus.
 * It relies on the 9126 branch having checked appAdapter before posting.
 */
final class TagAppRefreshRunnable implements Runnable {

    final TagAppActivity activity;

    TagAppRefreshRunnable(TagAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.appAdapter.notifyDataSetChanged();
        if (activity.focusState != -1) {
            activity.appAdapter.highlightItem(activity.selectedPosition, 100);
        }
    }
}
