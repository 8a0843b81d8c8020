/*
 * Debounces focus moves across category entries. Gaining focus clears focusedPosition. For a
 * position other than the last selected one, it also replaces any pending message 5502 with one
 * that carries the category name and is delayed one second. Losing focus records the view's
 * position in focusedPosition.
 */
package com.nortator.tvos.appstore.appmodule.category;

import android.os.Message;
import android.view.View;

import com.nortator.tvos.appstore.appmodule.category.model.CategoryInfo;

final class CategoryFocusListener implements View.OnFocusChangeListener {
    final CategoryInfo info;
    final AppCategoryActivity activity;

    @Override //android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        if (z) {
            this.activity.focusedPosition = -1;
            // Each category view's tag must hold its Integer position; moving through three
            // entries within a second leaves only the last entry's message pending.
            if (this.activity.lastSelectedPosition != ((Integer) view.getTag()).intValue()) {
                this.activity.lastSelectedPosition = (Integer) view.getTag();
                this.activity.handler.removeMessages(5502);
                Message message = new Message();
                message.what = 5502;
                message.obj = this.info.name;
                this.activity.handler.sendMessageDelayed(message, 1000);
                return;
            }
            return;
        }
        this.activity.focusedPosition = (Integer) view.getTag();
    }

    CategoryFocusListener(AppCategoryActivity appCategoryActivity, CategoryInfo categoryInfo) {
        this.activity = appCategoryActivity;
        this.info = categoryInfo;
    }
}
