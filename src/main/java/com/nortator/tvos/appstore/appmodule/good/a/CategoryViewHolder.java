/*
 * Holds the two views of an item_allcategory row, looked up once when the holder is created. The
 * RelativeLayout receives the click and focus listeners, and the AsyncImageView shows the category
 * image.
 */
package com.nortator.tvos.appstore.appmodule.good.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.widget.AsyncImageView;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout categoryLayout;
    public AsyncImageView categoryImage;

    public CategoryViewHolder(View view) {
        super(view);
        categoryLayout = (RelativeLayout) view.findViewById(R.id.rl_category_small);
        categoryImage = (AsyncImageView) view.findViewById(R.id.aiv_category_small);
    }
}
