/*
 * Caches a subject tile's focusable layout and background image, found once at creation.
 * SubjectListAdapter sets the image, tag and listeners on these views, and SubjectFocusRunnable
 * requests focus on topicLayout.
 */
package com.nortator.tvos.appstore.appmodule.vedio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.widget.AsyncImageView;

final class SubjectViewHolder extends RecyclerView.ViewHolder {
    final SubjectListAdapter adapter;
    public RelativeLayout topicLayout;
    public AsyncImageView bgImage;

    public SubjectViewHolder(SubjectListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        topicLayout = (RelativeLayout) itemView.findViewById(R.id.metroview_topic);
        bgImage = (AsyncImageView) itemView.findViewById(R.id.iv_topic_bg);
    }
}
