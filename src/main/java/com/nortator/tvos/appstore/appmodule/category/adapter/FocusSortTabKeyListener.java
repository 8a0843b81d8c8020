/*
 * Set on first-row entries. A D-pad up press calls focusSortTab on the activity held as the
 * adapter's context and is consumed; other keys pass through. Action 0 is ACTION_DOWN and 19 is
 * KEYCODE_DPAD_UP.
 */
package com.nortator.tvos.appstore.appmodule.category.adapter;

import android.view.KeyEvent;
import android.view.View;

import com.nortator.tvos.appstore.appmodule.category.AppCategoryActivity;

final class FocusSortTabKeyListener implements View.OnKeyListener {
    final CategoryAppAdapter adapter;

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() != 0 || i != 19) {
            return false;
        }
        ((AppCategoryActivity) this.adapter.context).focusSortTab();
        return true;
    }

    FocusSortTabKeyListener(CategoryAppAdapter categoryAppAdapter) {
        this.adapter = categoryAppAdapter;
    }
}
