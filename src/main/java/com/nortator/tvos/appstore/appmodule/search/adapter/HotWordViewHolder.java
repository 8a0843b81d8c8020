/*
 * Holds the container and the text view of one hot-word cell; the container is what
 * HotWordsAdapter styles, tags and wires for focus, and what focusView returns.
 */
package com.nortator.tvos.appstore.appmodule.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;

public final class HotWordViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout container;
    public TextView wordView;

    public HotWordViewHolder(View itemView) {
        super(itemView);
        this.container = (RelativeLayout) itemView.findViewById(R.id.rl_hotword);
        this.wordView = (TextView) itemView.findViewById(R.id.tv_hotword);
    }
}
