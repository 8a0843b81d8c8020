/*
 * Runs when SubjectListAdapter's delayed post fires. It focuses the tile's layout and resets
 * focusPosition to -1 so the request happens once.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

final class SubjectFocusRunnable implements Runnable {
    final SubjectListAdapter adapter;
    final SubjectViewHolder viewHolder;

    SubjectFocusRunnable(SubjectListAdapter adapter, SubjectViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        viewHolder.topicLayout.requestFocus();
        adapter.focusPosition = -1;
    }
}
