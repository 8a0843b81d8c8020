/*
 * Binds each app needing an update to a grid item that shows its name, size, version and icon.
 * Each bound item carries two tags: the item view holds the AppDetailsModel for the adapter's own
 * onClick, and the metro view holds the AppUpdateViewHolder. The click listener passed in reads
 * that holder, and the activity's refreshWidgets also uses it to find holders.
 */
package com.nortator.tvos.appstore.appmodule.setting.update;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.appmodule.setting.model.AppSimpleBaseModel;
import com.nortator.tvos.appstore.appmodule.setting.model.AppSimpleInfoModel;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.List;

/**
 * RecyclerView需要更新的应用的Adapter
 */
public final class AppUpdateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private int layoutRes; // 每个Item的layoutResources
    private Context context;
    private List<AppDetailsModel> items; // 需要更新的APP的集合
    private int padding; // Item的Padding
    private int iconWidth; // Icon的宽度
    private int iconHeight; // Icon的高度
    private View.OnClickListener clickListener;
    private RecyclerItemListener<AppDetailsModel> itemClickListener;

    public AppUpdateAdapter(Context context, List<AppDetailsModel> datas, int layoutRes,
                            View.OnClickListener listener) {
        this.items = datas;
        this.layoutRes = layoutRes;
        this.context = context;
        this.clickListener = listener;
        // Dimensions are rounded up to whole pixels, so a size of 20.5 px becomes 21.
        padding = (int) Math.ceil(context.getResources().getDimension(R.dimen.dp_21));
        iconWidth = (int) Math.ceil(context.getResources().getDimension(R.dimen.dp_100));
        iconHeight = (int) Math.ceil(context.getResources().getDimension(R.dimen.dp_100));
    }

    /**
     * Only swaps the list; the caller must call notifyDataSetChanged, as UpdateHandler does.
     */
    public final void setItems(List<AppDetailsModel> items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // Requires a non-null list.
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppUpdateViewHolder viewHolder = (AppUpdateViewHolder) holder;
        final AppDetailsModel model = items.get(position);
        viewHolder.itemView.setTag(model);
        // Hidden on every bind; refreshWidgets updates it for packages found in the download map.
        viewHolder.progressBar.setVisibility(View.INVISIBLE);
        viewHolder.nameView.setText(model.name);
        viewHolder.sizeView.setText(AppSimpleInfoModel.getPackageSize(model.size));
        viewHolder.versionView.setText(model.versionName);
        if (TextUtils.isEmpty(model.iconUrl)) {
            viewHolder.iconView.setImageResource(R.drawable.icon_default);
        } else {
            viewHolder.iconView.showImageWithPlaceholder(model.iconUrl, R.drawable.icon_default);
        }
        viewHolder.position = position;
        viewHolder.baseModel = new AppSimpleBaseModel(model.pkg, model.versionCode);
        viewHolder.model = model;
        // Cleared so that a recycled holder does not carry the previous app's download state.
        viewHolder.downloadingModel = null;
        viewHolder.metroView.setTag(viewHolder);
        viewHolder.metroView.setOnClickListener(clickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes,
                parent, false);
        // Clicks on the whole item go to onClick below, which forwards them only when an item
        // listener has been set.
        view.setOnClickListener(this);
        return new AppUpdateViewHolder(view);
    }

    @Override
    public final void onClick(View v) {
        if (itemClickListener != null) {
            // Relies on the model tag set in onBindViewHolder.
            AppDetailsModel item = (AppDetailsModel) v.getTag();
            itemClickListener.onItemClick(v, item);
        }
    }

}
