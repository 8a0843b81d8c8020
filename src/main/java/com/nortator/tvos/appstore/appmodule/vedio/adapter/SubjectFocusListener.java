/*
 * Reports a subject tile and its position to the adapter's item listener when the tile gains
 * focus. Losing focus does nothing, because these tiles have no title to switch between marquee
 * and ellipsis.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.subject.model.SubjectItemModel;

final class SubjectFocusListener implements View.OnFocusChangeListener {
    final SubjectListAdapter adapter;
    final SubjectItemModel model;
    final int position;

    SubjectFocusListener(SubjectListAdapter adapter, SubjectItemModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        if (focus) {
            if (adapter.itemListener != null) {
                adapter.itemListener.onItemSelected(view, model, position);
            }
        }
    }
}
