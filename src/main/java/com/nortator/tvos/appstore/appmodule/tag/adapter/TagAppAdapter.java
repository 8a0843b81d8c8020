/*
 * Adapter for a four-column grid of app tiles followed by one load-more footer. getItemViewType
 * returns the layout resource itself, so onCreateViewHolder inflates the view type directly and
 * picks the holder from it. Each bind gives a tile the view id group5000 + position and points its
 * up, left, right and down focus targets at neighbouring ids, so D-pad moves follow the grid.
 * Binding the footer while pages remain signals the load-more listener, and appendData adds the
 * next page. highlightItem marks a position whose next bind posts a deferred focus request.
 */
package com.nortator.tvos.appstore.appmodule.tag.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.appmodule.tag.TagAppActivity;
import com.nortator.tvos.appstore.config.RequestCodes;
import com.nortator.tvos.appstore.callback.CompleteListener;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.List;

/**
 * 标签适配器类
 *
 */
public final class TagAppAdapter extends RecyclerView.Adapter {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 数据集合
     */
    private List<AppDetailsModel> appList;
    /**
     * 加载器
     */
    private LayoutInflater inflater;
    /**
     * 加载更多
     */
    private CompleteListener loadMoreListener;
    /**
     * item点击,获取焦点监听器
     */
    RecyclerItemListener<AppDetailsModel> itemListener;
    /**
     * 焦点下标
     */
    int focusedPosition = -1;
    /**
     * 不显示图标
     */
    private boolean iconsDisabled;
    /**
     * 设置底部显示条数
     */
    private int offset = 0;
    /**
     * 设置排序
     */
    private int sortType = 1;
    /**
     * 当前页数
     */
    private int page = 1;
    /**
     * 最大页数
     */
    private int totalPages = 1;
    /**
     * 焦点延时
     */
    private long focusDelay = 100;

    /**
     * 构造方法
     *
     * @param context
     */
    public TagAppAdapter(final Context context, final List<AppDetailsModel> appList, final int count, final int sortType, final int page, final int totalPages) {
        // count is stored as offset, which is used only in the down-focus arithmetic of
        // onBindViewHolder.
        this.context = context;
        this.appList = appList;
        this.inflater = LayoutInflater.from(context);
        this.offset = count;
        this.sortType = sortType;
        this.page = page;
        this.totalPages = totalPages;
    }

    /**
     * 设置需要延时获取焦点的位置，延时固定为100毫秒
     *
     * @param focusedPosition
     */
    public final void highlightItem(final int focusedPosition, final long delay) {
        this.focusedPosition = focusedPosition;
        this.focusDelay = 100;
        // The rebind through notifyItemChanged is what makes onBindViewHolder post the deferred
        // focus request for this position.
        notifyItemChanged(focusedPosition);
    }

    /**
     * 设置加载更多监听器
     *
     * @param loadMoreListener
     */
    public final void setLoadMoreListener(final CompleteListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 设置焦点，点击，焦点切换监听器
     *
     * @param appListener
     */
    public final void setItemListener(final RecyclerItemListener<AppDetailsModel> appListener) {
        this.itemListener = appListener;
    }

    /**
     * 刷新数据
     *
     * @param dataList 数据集合
     */
    public final void appendData(final List<AppDetailsModel> dataList, final int page) {
        // Setting page stops the footer from signalling once page reaches totalPages. The list
        // grows in place and no notify call is made here, so new rows appear only after the caller
        // notifies the adapter.
        this.page = page;
        appList.addAll(dataList);
    }

    /**
     * 设置不显示图标
     *
     * @param iconsDisabled
     */
    public final void setIconsDisabled(final boolean iconsDisabled) {
        this.iconsDisabled = iconsDisabled;
    }

    /**
     * 获取集合长度
     */
    @Override
    public final int getItemCount() {
        // The extra slot is the load-more footer at index appList.size(); for example, 10 apps
        // give 11 items. A null list counts only the footer.
        return (appList != null) ? (appList.size() + 1) : 1;
    }

    /**
     * 获取布局类型
     */
    @Override
    public final int getItemViewType(final int position) {
        // The layout resource doubles as the view type, so onCreateViewHolder can inflate it
        // unchanged.
        return (position == appList.size()) ? R.layout.item_load_more : R.layout.item_tagapp;
    }

    /**
     * 数据填充
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AppViewHolder) {
            final AppViewHolder appViewHolder = (AppViewHolder) holder;
            final AppDetailsModel model = appList.get(position);
            // Items flagged isFalseData keep their slot and still get ids, listeners and focus
            // links like the rest, but their container is hidden.
            if (model.isFalseData) {
                appViewHolder.container.setVisibility(View.GONE);
            } else {
                appViewHolder.container.setVisibility(View.VISIBLE);
            }
            //viewid
            appViewHolder.container.setId(RequestCodes.group5000 + position);
            //设置图标
            if (TextUtils.isEmpty(model.iconUrl)) {
                // An empty URL shows the default icon directly. Otherwise the URL is loaded with
                // the default as placeholder, and null is passed in place of the URL when icons
                // are disabled.
                appViewHolder.icon.setImageResource(R.drawable.icon_default);
            } else {
                appViewHolder.icon.showImageWithPlaceholder((iconsDisabled ? null : model.iconUrl), R.drawable.icon_default);
            }
            //设置名称
            appViewHolder.name.setText(model.name);
            //设置评分
            CommonUtils.setRatingStars(model.score, R.drawable.star2, R.drawable.star_half, R.drawable.star1,
                    appViewHolder.star1, appViewHolder.star2, appViewHolder.star3,
                    appViewHolder.star4, appViewHolder.star5);
            //设置描述
            appViewHolder.label.setText(model.intr);
            //设置焦点状况
            if (position == focusedPosition) {
                // Focus is requested focusDelay milliseconds later rather than during the bind,
                // through a Handler on the binding thread's looper; ResetFocusRunnable then clears
                // focusedPosition.
                new Handler().postDelayed(new ResetFocusRunnable(this, appViewHolder), focusDelay);
            }
            // 单击;
            appViewHolder.container.setOnClickListener(new ItemClickListener(this, model));
            // 焦点事件
            appViewHolder.container.setOnFocusChangeListener(new ItemFocusListener(this, model, position, appViewHolder));
            //设置向上条状
            if (position == 0 || position == 1 || position == 2 || position == 3) {
                // Tiles have positional ids, group5000 + position, so a grid neighbour is the id
                // plus or minus 1 across or 4 vertically. Positions 0 to 3 form the top row and
                // point up at themselves, so the up key does not move focus out of the grid.
                // Position 9, for example, points up at position 5.
                appViewHolder.container.setNextFocusUpId(appViewHolder.container.getId());
            } else {
                appViewHolder.container.setNextFocusUpId(appViewHolder.container.getId() - 4);
            }
            // 设置向左跳转焦点
            if (position % 4 == 0) {
                // Only the first column (position % 4 == 0) gets a left target: the sort tab
                // matching sortType 1, 2 or 3, with other sortType values setting nothing. Other
                // columns get NO_ID, which leaves the choice to the framework's default focus
                // search.
                switch (sortType) {
                    case 1:
                        appViewHolder.container.setNextFocusLeftId(R.id.rel_download_most);
                        break;
                    case 2:
                        appViewHolder.container.setNextFocusLeftId(R.id.rel_new_arrival);
                        break;
                    case 3:
                        appViewHolder.container.setNextFocusLeftId(R.id.rel_highest_score);
                        break;
                    default:
                        break;
                }
            } else {
                appViewHolder.container.setNextFocusLeftId(View.NO_ID);
            }
            // The last item and every fourth column (positions 3, 7, 11 and so on) point right at
            // themselves; every other tile points at the next id.
            if (position >= appList.size() - 1) {
                appViewHolder.container.setNextFocusRightId(appViewHolder.container.getId());
            } else if ((position + 1) % 4 == 0) {
                appViewHolder.container.setNextFocusRightId(appViewHolder.container.getId());
            } else {
                appViewHolder.container.setNextFocusRightId(appViewHolder.container.getId() + 1);
            }
            // A full last row, e.g. 12 items, keeps positions 8 to 11 in place. Other tiles go
            // four ahead while that is below size minus offset, and otherwise go to position size
            // - offset - 1. For example, with offset 0, position 5 goes to 9. With offset 2,
            // position 7 tests 11 < 10, fails, and goes to position 9.
            if (appList.size() % 4 == 0) {
                if (position >= appList.size() - 4 && position <= appList.size() - 1) {
                    appViewHolder.container.setNextFocusDownId(appViewHolder.container.getId());
                } else {
                    if (position + 4 < appList.size() - offset) {
                        appViewHolder.container.setNextFocusDownId(appViewHolder.container.getId() + 4);
                    } else {
                        appViewHolder.container.setNextFocusDownId(RequestCodes.group5000 + appList.size() - offset - 1);
                    }
                }
            } else {
                // With a partial last row, e.g. 10 items, positions 8 and 9 stay in place.
                // Position 4 goes down to 8, while position 6 fails 10 < 10 and goes to size -
                // offset - 1, which is 9 when offset is 0.
                if (position >= appList.size() - appList.size() % 4 && position <= appList.size() - 1) {
                    appViewHolder.container.setNextFocusDownId(appViewHolder.container.getId());
                } else {
                    if (position + 4 < appList.size()) {
                        appViewHolder.container.setNextFocusDownId(appViewHolder.container.getId() + 4);
                    } else {
                        appViewHolder.container.setNextFocusDownId(RequestCodes.group5000 + appList.size() - offset - 1);
                    }
                }
            }
        } else {
            // Binding the footer is the load trigger: it happens when the footer is laid out, and
            // only while page is below totalPages.
            if (page < totalPages) {
                // context must be a TagAppActivity here, because its focusState is read through a
                // cast.
                final MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
                // a focused sort tab (focusState -1) keeps its focus while the next page loads
                if (((TagAppActivity) context).focusState != -1) {
                    moreViewHolder.hideView.requestFocus();
                }
                // onComplete is the only load signal this adapter sends; with no listener set, the
                // footer can only take focus.
                if (loadMoreListener != null) {
                    loadMoreListener.onComplete();
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The parent is passed with attachToRoot false, so the item gets the parent's layout
        // params without being added; RecyclerView attaches it itself.
        final View convertView = inflater.inflate(viewType, parent, false);
        return (viewType == R.layout.item_load_more) ? new MoreViewHolder(convertView) : new AppViewHolder(convertView);
    }
}
