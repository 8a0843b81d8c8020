/*
 * Handles focus changes for one result cell and holds the position it was bound at. On gaining
 * focus it reports that position through the adapter's focus listener, if one is set, and lets the
 * name scroll as a marquee. On losing focus it returns the name to end truncation.
 */
package com.nortator.tvos.appstore.appmodule.search.adapter;

import android.text.TextUtils;
import android.view.View;

final class AppResultFocusListener implements View.OnFocusChangeListener {
    final AppResultAdapter adapter;
    final AppResultViewHolder holder;
    final int position;

    AppResultFocusListener(AppResultAdapter adapter, int position, AppResultViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = viewHolder;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (this.adapter.focusListener != null) {
                this.adapter.focusListener.onProgress(this.position);
            }
            this.holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            return;
        }
        this.holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
    }
}
