/*
 * Sends a click on a subject tile to the SubjectListAdapter item listener, with the
 * SubjectItemModel fixed at bind time. The click is ignored when no listener is set.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.subject.model.SubjectItemModel;

final class SubjectClickListener implements View.OnClickListener {
    final SubjectListAdapter adapter;
    final SubjectItemModel model;

    SubjectClickListener(SubjectListAdapter adapter, SubjectItemModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(v, model);
        }
    }
}
