/*
 * Recolours a tag's title as focus moves: white while the item has focus and color_00ffc0
 * otherwise. It reads the colours through the adapter's context and changes only the title of the
 * holder it was made for.
 */
package com.nortator.tvos.appstore.appmodule.detail.related;

import android.view.View;

import com.nortator.tvos.appstore.R;

final class RelatedTagFocusListener implements View.OnFocusChangeListener {
    final RelatedTagAdapter adapter;
    final RelatedTagViewHolder holder;

    RelatedTagFocusListener(RelatedTagAdapter relatedTagAdapter, RelatedTagViewHolder relatedTagViewHolder) {
        this.adapter = relatedTagAdapter;
        this.holder = relatedTagViewHolder;
    }

    public final void onFocusChange(View view, boolean z) {
        if (z) {
            this.holder.title.setTextColor(this.adapter.context.getResources().getColor(R.color.white));
        } else {
            this.holder.title.setTextColor(this.adapter.context.getResources().getColor(R.color.color_00ffc0));
        }
    }
}
