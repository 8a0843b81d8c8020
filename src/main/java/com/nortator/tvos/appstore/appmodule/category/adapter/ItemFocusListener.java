/*
 * Styles an entry on focus changes and reports selection. On gain it calls
 * itemListener.onItemSelected with the model and the position captured at bind, if a listener is
 * set. It also whitens the tags text and lets the name scroll as a marquee. On loss it restores
 * the other tag color and end ellipsis.
 */
package com.nortator.tvos.appstore.appmodule.category.adapter;

import android.text.TextUtils;
import android.view.View;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;

final class ItemFocusListener implements View.OnFocusChangeListener {
    final CategoryAppAdapter adapter;
    final AppDetailsModel model;
    final int position;
    final CategoryAppViewHolder holder;

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        if (z) {
            if (this.adapter.itemListener != null) {
                this.adapter.itemListener.onItemSelected(view, this.model, this.position);
            }
            // Both colors are looked up through the adapter's context on every focus change.
            this.holder.tagsText.setTextColor(this.adapter.context.getResources().getColor(R.color.white));
            this.holder.nameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            return;
        }
        this.holder.tagsText.setTextColor(this.adapter.context.getResources().getColor(R.color.color_efedff));
        this.holder.nameText.setEllipsize(TextUtils.TruncateAt.END);
    }

    ItemFocusListener(CategoryAppAdapter categoryAppAdapter, AppDetailsModel appDetailsModel, int i, CategoryAppViewHolder categoryAppViewHolder) {
        this.adapter = categoryAppAdapter;
        this.model = appDetailsModel;
        this.position = i;
        this.holder = categoryAppViewHolder;
    }
}
