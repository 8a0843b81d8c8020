/*
 * Binds one rank list's apps to item views, gives up to ten of them a ranking badge, and wires
 * each view's focus graph and listeners. Each item gets a view id derived from a per-rank base so
 * that items can link up and down to each other by id. The last item links down to its rank's
 * "more" layout, and every item of rank 1 links left to the main rank tab. Focus, click and key
 * listeners are created afresh on every bind and read the adapter's fragment, apps and rankType.
 */
package com.nortator.tvos.appstore.appmodule.ranklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.ranklist.model.RankListAppModel;
import com.nortator.tvos.appstore.appmodule.setting.model.AppSimpleInfoModel;
import com.nortator.tvos.appstore.config.RequestCodes;
import com.nortator.tvos.appstore.widget.AsyncImageView;

import java.util.List;

final class RankListAdapter extends BaseAdapter {
    final RankListFragment fragment;

    /**
     * The caller's list is stored as given; getItem and getView index it directly, while getCount
     * treats null as empty.
     */
    List<RankListAppModel> apps;

    private LayoutInflater inflater = null;
    private Context context;
    /**
     * First id of this rank's item block; each item's id is baseViewId + position.
     */
    private int baseViewId;

    /**
     * Values 1, 2 and 3 select the rank's down target here and the line_type and "more" layout
     * used by the key listener; other values leave those unset.
     */
    int rankType;
    private RankListAppModel currentApp;

    @SuppressWarnings("unchecked")
    public RankListAdapter(RankListFragment fragment, Context context,
                           List apps, int rankId) {
        this.fragment = fragment;
        this.context = context;
        this.apps = apps;

        // Example: with columnCount 5 and rankId 2 the base is group10000 + 500 + 40, so item 3
        // gets group10000 + 543. Ranks are 20 ids apart, so their id blocks stay separate while a
        // list has at most 20 items.
        baseViewId = RequestCodes.group10000 + fragment.columnCount * 100 + rankId * 20;
        rankType = rankId;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return apps != null ? apps.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        RankListViewHolder viewHolder = null;
        View gridItemview = null;
        // Views are inflated once and then recycled; the holder caches the four child views in the
        // tag so a rebind skips findViewById.
        if (convertView == null) {
            gridItemview = inflater.inflate(R.layout.item_ranklist, null);
            viewHolder = new RankListViewHolder(fragment);
            viewHolder.numberView = (ImageView) gridItemview
                    .findViewById(R.id.iv_ranklist_item_num);
            viewHolder.iconView = (AsyncImageView) gridItemview
                    .findViewById(R.id.netiv_ranklist_item_icon);
            viewHolder.nameView = (TextView) gridItemview
                    .findViewById(R.id.tv_ranklist_item_name);
            viewHolder.sizeView = (TextView) gridItemview
                    .findViewById(R.id.tv_appsize_downloadcount);

            gridItemview.setTag(viewHolder);
        } else {
            gridItemview = convertView;
            viewHolder = (RankListViewHolder) gridItemview.getTag();
        }
        // A reused view takes this position's id too, since the up/down links refer to it.
        gridItemview.setId(baseViewId + position);

        if (rankType == 1) gridItemview.setNextFocusLeftId(R.id.rl_main_tab_rank);

        // 事件
        if (position == 0) {
            // The first item's up link points to itself, and the key listener consumes D-pad up
            // there to broadcast instead. A one-item list takes this branch, since position 0 is
            // checked first.
            gridItemview.setNextFocusUpId(gridItemview.getId());
            gridItemview.setNextFocusDownId(baseViewId + position + 1);
        } else if (position == this.getCount() - 1) {

            // The last item links up to its predecessor and down to its rank's "more" layout, the
            // same target RankItemKeyListener focuses on D-pad down.
            gridItemview.setNextFocusUpId(baseViewId + position - 1);

            switch (rankType) {
                case 1: // 影音
                    gridItemview.setNextFocusDownId(R.id.rel_one_more);
                    break;
                case 2: // 应用
                    gridItemview.setNextFocusDownId(R.id.rel_two_more);
                    break;
                case 3: // 游戏
                    gridItemview.setNextFocusDownId(R.id.rel_thr_more);
                    break;
            }

        } else {
            gridItemview.setNextFocusDownId(baseViewId + position + 1);
            gridItemview.setNextFocusUpId(baseViewId + position - 1);
        }

        // 赋值
        currentApp = (RankListAppModel) apps.get(position);
        // Positions 0 to 9 get the badges rank_no1 to rank_no10; no badge is set here for later
        // positions.
        switch (position) {
            case 0:
                viewHolder.numberView.setBackgroundResource(0);
                viewHolder.numberView.setBackgroundResource(R.drawable.rank_no1);
                break;
            case 1:
                viewHolder.numberView.setBackgroundResource(0);
                viewHolder.numberView.setBackgroundResource(R.drawable.rank_no2);
                break;
            case 2:
                viewHolder.numberView.setBackgroundResource(0);
                viewHolder.numberView.setBackgroundResource(R.drawable.rank_no3);
                break;
            case 3:
                viewHolder.numberView.setBackgroundResource(0);
                viewHolder.numberView.setBackgroundResource(R.drawable.rank_no4);
                break;
            case 4:
                viewHolder.numberView.setBackgroundResource(0);
                viewHolder.numberView.setBackgroundResource(R.drawable.rank_no5);
                break;
            case 5:
                viewHolder.numberView.setBackgroundResource(0);
                viewHolder.numberView.setBackgroundResource(R.drawable.rank_no6);
                break;
            case 6:
                viewHolder.numberView.setBackgroundResource(0);
                viewHolder.numberView.setBackgroundResource(R.drawable.rank_no7);
                break;
            case 7:
                viewHolder.numberView.setBackgroundResource(0);
                viewHolder.numberView.setBackgroundResource(R.drawable.rank_no8);
                break;
            case 8:
                viewHolder.numberView.setBackgroundResource(0);
                viewHolder.numberView.setBackgroundResource(R.drawable.rank_no9);
                break;
            case 9:
                viewHolder.numberView.setBackgroundResource(0);
                viewHolder.numberView.setBackgroundResource(R.drawable.rank_no10);
                break;
        }

        viewHolder.iconView.showWebpImageWithPlaceholder(currentApp.getIconUrl() , R.drawable.icon_default);

        viewHolder.nameView.setText(currentApp.getAppName());

        // The size string and the download count fill the format arguments of
        // appsize_and_downloadcount, in that order.
        String size = AppSimpleInfoModel.getPackageSize(currentApp.getSize());
        viewHolder.sizeView.setText(String.format(context.getResources()
                        .getString(R.string.appsize_and_downloadcount), size,
                currentApp.getDownloadCountString()));
        // New listeners are attached on every bind, so a recycled view always reports its current
        // position.
        gridItemview.setOnFocusChangeListener(new RankItemFocusListener(this, position));
        gridItemview.setOnClickListener(new RankItemClickListener(this, position));
        gridItemview.setOnKeyListener(new RankItemKeyListener(this, position));
        return gridItemview;
    }
}
