/*
 * Click handler made per bound row: passes the clicked view and that row's CategoryModel to the
 * adapter's listener, reading the listener at click time and ignoring clicks while it is null.
 */
package com.nortator.tvos.appstore.appmodule.good.a;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.good.model.CategoryModel;

final class CategoryClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;
    final CategoryModel model;

    CategoryClickListener(CategoryAdapter categoryAdapter, CategoryModel categoryModel) {
        adapter = categoryAdapter;
        model = categoryModel;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(v, model);
        }
    }
}
