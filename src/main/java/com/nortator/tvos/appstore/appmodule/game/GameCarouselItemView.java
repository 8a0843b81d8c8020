/*
 * Builds one carousel page for the game tab. It inflates the carousel layout, shows the model's
 * image over a placeholder, and tags the inflated view with the model. Callers get the inflated
 * view from getItemView, not this layout, because the view is inflated without a parent and never
 * added here.
 */
package com.nortator.tvos.appstore.appmodule.game;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.good.model.GoodFocusAppModel;
import com.nortator.tvos.appstore.widget.AsyncImageView;

/**
 * @FileName: GameCarouselItemView.java
 * @Description: 游戏Tab页轮播条目View
 */
public final class GameCarouselItemView extends RelativeLayout {
    /*
     * 条目View
     */
    private View itemView;

    /*
     * ImageView
     */
    private AsyncImageView imageView;

    /**
     * 构造方法
     *
     * @param context Context
     * @param model   数据源
     */
    public GameCarouselItemView(final Context context,
            final GoodFocusAppModel model) {
        super(context);

        this.itemView = LayoutInflater.from(context).inflate(
                R.layout.view_game_carousel, null);
        imageView = (AsyncImageView) itemView
                .findViewById(R.id.aiv_game_carousel);

        // A null model or an empty image URL sets only the placeholder drawable, with no image
        // load started.
        if (null != model && !TextUtils.isEmpty(model.getImgUrl())) {
            imageView.showImageWithPlaceholder(model.getImgUrl(),
                    R.drawable.default_840_530);
        } else {
            imageView.setImageResource(R.drawable.default_840_530);
        }

        // The model rides along as the view's tag, so code that later gets this view can read
        // which entry it shows; the tag may be null.
        this.itemView.setTag(model);
    }

    /**
     * 获取轮播条目View
     *
     * @return View 条目View
     */
    public final View getItemView() {
        return this.itemView;
    }
}
