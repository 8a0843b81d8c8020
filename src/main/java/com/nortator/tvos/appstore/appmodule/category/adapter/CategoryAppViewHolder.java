/*
 * Holds the views of one app entry, each looked up once by id: an async icon, the name and tags
 * text, five rating star images and the item layout.
 */
package com.nortator.tvos.appstore.appmodule.category.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.widget.AsyncImageView;

final class CategoryAppViewHolder extends RecyclerView.ViewHolder {
    public AsyncImageView iconImage;
    public TextView nameText;
    public TextView tagsText;
    /**
     * Filled in order by CommonUtils.setRatingStars from the entry's score.
     */
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;
    /**
     * The focusable root that receives the id, focus links and key, focus and click listeners from
     * the adapter, and that is hidden for isFalseData entries.
     */
    public RelativeLayout itemLayout;

    public CategoryAppViewHolder(View view) {
        super(view);
        this.iconImage = (AsyncImageView) view.findViewById(R.id.categoryAppIconIV);
        this.nameText = (TextView) view.findViewById(R.id.categoryAppNameTV);
        this.tagsText = (TextView) view.findViewById(R.id.categoryTagsTV);
        this.star1 = (ImageView) view.findViewById(R.id.categoryStar1IV);
        this.star2 = (ImageView) view.findViewById(R.id.categoryStar2IV);
        this.star3 = (ImageView) view.findViewById(R.id.categoryStar3IV);
        this.star4 = (ImageView) view.findViewById(R.id.categoryStar4IV);
        this.star5 = (ImageView) view.findViewById(R.id.categoryStar5IV);
        this.itemLayout = (RelativeLayout) view.findViewById(R.id.categoryItemMetroView);
    }
}
