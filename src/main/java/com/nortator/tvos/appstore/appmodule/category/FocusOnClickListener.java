/*
 * Click handler that only requests focus for the clicked view; it opens nothing and changes no
 * activity state.
 */
package com.nortator.tvos.appstore.appmodule.category;

import android.view.View;

final class FocusOnClickListener implements View.OnClickListener {
    final AppCategoryActivity activity;

    FocusOnClickListener(AppCategoryActivity appCategoryActivity) {
        this.activity = appCategoryActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        view.requestFocus();
    }
}
