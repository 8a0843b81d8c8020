/*
 * Focus listener for one grid row: gaining focus reports the row's model and position to the
 * adapter's item listener and switches the name to marquee ellipsizing, and losing focus restores
 * end truncation.
 */
package com.nortator.tvos.appstore.appmodule.app.newarrival;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;

final class ItemFocusListener implements android.view.View.OnFocusChangeListener
{
    final NewArrivalAdapter adapter;
    final AppDetailsModel model;
    final int position;
    final ItemViewHolder viewHolder;
    
    ItemFocusListener(NewArrivalAdapter newarrivaladapter,  AppDetailsModel appdetailsmodel, int i, ItemViewHolder itemviewholder)
    {
        adapter = newarrivaladapter;
        model = appdetailsmodel;
        // The position is captured at bind time, and each rebind installs a new listener.
        position = i;
        viewHolder = itemviewholder;
    }

    @Override
    public final void onFocusChange(View view, boolean flag)
    {
        if(flag)
        {
            if(adapter.itemListener != null)
                adapter.itemListener.onItemSelected(view, model, position);
            viewHolder.nameText.setEllipsize(android.text.TextUtils.TruncateAt.MARQUEE);

        } else
        {
            viewHolder.nameText.setEllipsize(android.text.TextUtils.TruncateAt.END);
        }
    }
}
