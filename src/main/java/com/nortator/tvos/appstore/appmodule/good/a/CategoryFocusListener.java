/*
 * Focus handler made per bound row: reports the view, the model and the position captured at bind
 * time to the adapter listener's onItemSelected. Because hasFocus is not checked, this happens on
 * both gaining and losing focus; nothing happens while the listener is null.
 */
package com.nortator.tvos.appstore.appmodule.good.a;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.good.model.CategoryModel;

final class CategoryFocusListener implements View.OnFocusChangeListener {
    final CategoryAdapter adapter;
    final CategoryModel model;
    final int position;

    CategoryFocusListener(CategoryAdapter categoryAdapter, CategoryModel categoryModel, int pos) {
        adapter = categoryAdapter;
        model = categoryModel;
        position = pos;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(v, model, position);
        }
    }
}
