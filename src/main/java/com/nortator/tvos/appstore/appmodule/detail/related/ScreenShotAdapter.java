/*
 * Feeds a RecyclerView of screenshot thumbnails on the detail screen. Each item is drawn from
 * screenshotUrls. largeScreenshotUrls is kept alongside and is what the click listener opens in a
 * picture browser. Binding gives each item a position-based id and fresh key and click listeners.
 * Both listeners read these package-visible list and context fields.
 */
package com.nortator.tvos.appstore.appmodule.detail.related;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.config.RequestCodes;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.List;

public final class ScreenShotAdapter extends RecyclerView.Adapter<ScreenShotViewHolder> implements View.OnClickListener {
    /**
     * May be null, in which case the click listener falls back to screenshotUrls.
     */
    List<String> largeScreenshotUrls;
    Context context;
    List<String> screenshotUrls;
    private int layoutId;
    private RecyclerItemListener<String> itemClickListener;
    private int focusPosition = -1;
    private boolean imagesHidden;

    public ScreenShotAdapter(Context context, List<String> screenshotUrls, List<String> largeScreenshotUrls, int layoutId) {
        this.screenshotUrls = screenshotUrls;
        this.largeScreenshotUrls = largeScreenshotUrls;
        this.layoutId = layoutId;
        this.context = context;
    }

    /**
     * Passing -1 clears the target without rebinding; any other position is rebound so
     * onBindViewHolder can request focus for it.
     */
    public void setFocusPosition(int position) {
        this.focusPosition = position;
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    /**
     * Read only during binding, so it affects rows bound after the call.
     */
    public void hideImages(boolean hidden) {
        this.imagesHidden = hidden;
    }

    @Override
    public int getItemCount() {
        return screenshotUrls == null ? 0 : screenshotUrls.size();
    }

    @Override
    public void onBindViewHolder(ScreenShotViewHolder holder, int position) {
        ScreenShotViewHolder itemHolder = holder;
        String urls = screenshotUrls.get(position);

        // Empty or null URLs get no image, id or listeners in this bind.
        if (!TextUtils.isEmpty(urls)) {
            itemHolder.itemView.setTag(urls);
            itemHolder.image.showImageWithPlaceholder(imagesHidden ? null : urls, R.drawable.default_400_225);

            // Ids are altBaseCode plus position, e.g. the third screenshot (position 2) gets
            // altBaseCode + 2.
            itemHolder.container.setId(RequestCodes.altBaseCode + position);
            if (focusPosition == position) {
                itemHolder.container.requestFocus();
            }
            itemHolder.container.setOnKeyListener(new ScreenShotKeyListener(this, position, itemHolder));
            itemHolder.container.setOnClickListener(new ScreenShotClickListener(this, position));
            
        }
    }

    @Override
    public void onClick(View v) {
        // Forwards the thumbnail URL stored as the item view's tag, only when itemClickListener is
        // set.
        if (itemClickListener != null) {
            String urls = (String) v.getTag();
            itemClickListener.onItemClick(v, urls);
        }
    }

    @Override
    public ScreenShotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        convertView.setOnClickListener(this);
        return new ScreenShotViewHolder(convertView);
    }
}
