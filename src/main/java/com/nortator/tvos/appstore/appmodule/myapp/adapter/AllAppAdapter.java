/*
 * RecyclerView adapter that shows a list of AppInfo entries as icon-and-name tiles inflated from
 * item_allapp. Binding hides tiles whose AppInfo is marked checked and attaches a new click
 * handler and focus listener each time. Clicks are forwarded to the listener given through
 * setItemClickListener, which is read at click time, so it may be set after binding.
 */
package com.nortator.tvos.appstore.appmodule.myapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.myapp.model.AppInfo;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.List;

public final class AllAppAdapter extends RecyclerView.Adapter {
    /**
     * Package-visible so ItemClickHandler can read it when clicked; null means clicks are dropped.
     */
    RecyclerItemListener<AppInfo> itemClickListener;
    private Context context;
    /**
     * Kept as given. A null list yields a count of zero, while onBindViewHolder reads it without a
     * null check.
     */
    private List<AppInfo> items;
    private LayoutInflater inflater;

    public AllAppAdapter(Context context2, List<AppInfo> list) {
        this.context = context2;
        this.items = list;
        this.inflater = LayoutInflater.from(this.context);
    }

    public final void setItemClickListener(RecyclerItemListener<AppInfo> recyclerItemListener) {
        this.itemClickListener = recyclerItemListener;
    }

    @Override
    public final int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AllAppViewHolder allAppViewHolder = (AllAppViewHolder) viewHolder;
        AppInfo appInfo = this.items.get(i);
        // A null entry changes nothing, so the recycled holder keeps whatever it was last bound
        // to.
        if (appInfo != null) {
            if (appInfo.checked) {
                // Checked entries are still counted by getItemCount; only their tile layout is
                // hidden.
                allAppViewHolder.itemLayout.setVisibility(View.GONE);
            } else {
                allAppViewHolder.itemLayout.setVisibility(View.VISIBLE);
            }
            allAppViewHolder.icon.setImageDrawable(appInfo.getIcon());
            // The label shows the app name (getPackageName() holds the label here).
            allAppViewHolder.name.setText(appInfo.getPackageName());
            // Listeners are rebuilt on every bind so that a recycled holder always reports the
            // AppInfo currently bound to it.
            allAppViewHolder.itemLayout.setOnClickListener(new ItemClickHandler(this, appInfo));
            allAppViewHolder.itemLayout.setOnFocusChangeListener(new FocusMarqueeListener(this, allAppViewHolder));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AllAppViewHolder(this, this.inflater.inflate(R.layout.item_allapp, viewGroup, false));
    }
}
