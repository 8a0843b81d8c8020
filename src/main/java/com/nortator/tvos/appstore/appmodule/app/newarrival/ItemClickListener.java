/*
 * Click listener for one grid row, forwarding the clicked view and that row's app model to the
 * adapter's item listener.
 */
package com.nortator.tvos.appstore.appmodule.app.newarrival;

import android.view.View;

import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;

final class ItemClickListener implements android.view.View.OnClickListener
{
    final NewArrivalAdapter adapter;
    final AppDetailsModel model;
    
    ItemClickListener(NewArrivalAdapter newarrivaladapter,  AppDetailsModel appdetailsmodel)
    {
        adapter = newarrivaladapter;
        model = appdetailsmodel;
    }

    @Override
    public final void onClick(View view)
    {
        // With no listener set, the click is dropped.
        if(adapter.itemListener != null)
            adapter.itemListener.onItemClick(view, model);
    }
}
