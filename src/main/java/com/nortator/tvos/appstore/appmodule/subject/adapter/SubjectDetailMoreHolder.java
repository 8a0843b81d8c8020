/*
 * Holds the container and icon views of the trailing more row, looked up once by id from the more
 * layout. The adapter sets the icon image and the click listener on every bind.
 */
package com.nortator.tvos.appstore.appmodule.subject.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.widget.AsyncImageView;

final class SubjectDetailMoreHolder extends RecyclerView.ViewHolder {
	public AsyncImageView moreIcon;
	public RelativeLayout moreLayout;

	public SubjectDetailMoreHolder(View view) {
		super(view);
		moreLayout = (RelativeLayout) view.findViewById(R.id.rl_subject_more);
		moreIcon = (AsyncImageView) view.findViewById(R.id.aiv_subject_more);
	}
}
