/*
 * Holds the child views of one new-arrival row, looked up once from the inflated item layout so
 * that binding can fill them without repeated searches.
 */
package com.nortator.tvos.appstore.appmodule.app.newarrival;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.widget.AsyncImageView;

final class ItemViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder
{
    final NewArrivalAdapter adapter;
    AsyncImageView icon;
    TextView labelText;
    TextView nameText;
    /**
     * The root of the row: the adapter gives it a view id, listeners and neighbour focus ids, and
     * it is the view that receives focus.
     */
    RelativeLayout rootLayout;
    /**
     * Five rating star images, filled by the adapter from the app's score.
     */
    ImageView star1;
    ImageView star2;
    ImageView star3;
    ImageView star4;
    ImageView star5;
    
    public ItemViewHolder(NewArrivalAdapter newarrivaladapter, View view)
    {
        super(view);
        adapter = newarrivaladapter;
        rootLayout = (RelativeLayout)view.findViewById(R.id.rel_item_newarrival);
        icon = (AsyncImageView)view.findViewById(R.id.aiv_appicon);
        nameText = (TextView)view.findViewById(R.id.tv_appname);
        star1 = (ImageView)view.findViewById(R.id.iv_star1);
        star2 = (ImageView)view.findViewById(R.id.iv_star2);
        star3 = (ImageView)view.findViewById(R.id.iv_star3);
        star4 = (ImageView)view.findViewById(R.id.iv_star4);
        star5 = (ImageView)view.findViewById(R.id.iv_star5);
        labelText = (TextView)view.findViewById(R.id.tv_label);
    }
}
