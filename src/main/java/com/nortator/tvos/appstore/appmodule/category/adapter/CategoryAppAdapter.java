/*
 * Binds a grid of app entries, four per row, plus a trailing footer row. It wires D-pad focus by
 * giving each entry view the id group5000 plus its position and linking neighbours through those
 * ids; the first column points left to group4000 plus leftFocusBaseId. highlightItem marks a
 * position so that its next bind posts a FocusItemTask to focus it. Binding the footer while
 * currentPage is below totalPageCount notifies the CompleteListener, and appendItems adds the next
 * page and advances currentPage.
 */
package com.nortator.tvos.appstore.appmodule.category.adapter;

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
import com.nortator.tvos.appstore.appmodule.category.AppCategoryActivity;
import com.nortator.tvos.appstore.callback.CompleteListener;
import com.nortator.tvos.appstore.config.RequestCodes;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.ArrayList;
import java.util.List;

public final class CategoryAppAdapter extends RecyclerView.Adapter {
    /**
     * Holds the list passed to the constructor, not a copy, so appendItems also grows the caller's
     * list.
     */
    private List<AppDetailsModel> items = new ArrayList<>();
    private int offset = 0;//偏移
    /**
     * Position to focus on its next bind; FocusItemTask resets it to -1 once focus is taken.
     */
    int highlightedPosition = -1;//高亮
    private int currentPage = 1;
    private int totalPageCount = 1;
    private boolean deferIcons;
    private LayoutInflater inflater;
    Context context;
    RecyclerItemListener<AppDetailsModel> itemListener;
    private long focusDelay = 100;
    private CompleteListener completeListener;
    private int leftFocusBaseId;

    /**
     * Rebinding position i through notifyItemChanged lets onBindViewHolder see the match and post
     * the focus task.
     */
    public final void highlightItem(int i, int i2) {
        this.highlightedPosition = i;
        this.focusDelay = 100;
        this.notifyItemChanged(i);
    }

    @Override
    public final int getItemCount() {
        // The extra row is the load-more footer, so an empty list still yields one row.
        if (this.items == null) {
            return 1;
        }
        return this.items.size() + 1;
    }

    public final void setCompleteListener(CompleteListener completeListener2) {
        this.completeListener = completeListener2;
    }

    public final void setItemListener(RecyclerItemListener<AppDetailsModel> recyclerItemListener) {
        this.itemListener = recyclerItemListener;
    }

    @Override
    public final int getItemViewType(int i) {
        // Layout ids double as view types, so onCreateViewHolder inflates exactly the type it
        // receives.
        if (i == this.items.size()) {
            return R.layout.item_load_more;
        }
        return R.layout.item_category_data;
    }

    /**
     * Adds the page without notifying the adapter; the caller must refresh it, for example with
     * notifyDataSetChanged.
     */
    public final void appendItems(List<AppDetailsModel> list, int i) {
        this.currentPage = i;
        this.items.addAll(list);
    }

    public final void setDeferIcons(boolean z) {
        this.deferIcons = z;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof CategoryAppViewHolder) {
            CategoryAppViewHolder categoryAppViewHolder = (CategoryAppViewHolder) viewHolder;
            AppDetailsModel categoryApp = this.items.get(i);
            // Entries flagged isFalseData are hidden with GONE but keep their position, id and
            // focus links.
            if (categoryApp.isFalseData) {
                categoryAppViewHolder.itemLayout.setVisibility(View.GONE);
            } else {
                categoryAppViewHolder.itemLayout.setVisibility(View.VISIBLE);
            }
            categoryAppViewHolder.itemLayout.setTag(categoryApp);
            if (TextUtils.isEmpty(categoryApp.iconUrl)) {
                categoryAppViewHolder.iconImage.setImageResource(R.drawable.icon_default);
            } else {
                // With deferIcons set, the image gets a null URL and only the default icon shows.
                categoryAppViewHolder.iconImage.showImageWithPlaceholder(this.deferIcons ? null : categoryApp.iconUrl, R.drawable.icon_default);
            }
            categoryAppViewHolder.nameText.setText(categoryApp.name);
            categoryAppViewHolder.tagsText.setText(categoryApp.intr);
            CommonUtils.setRatingStars(categoryApp.score, R.drawable.star2, R.drawable.star_half, R.drawable.star1, categoryAppViewHolder.star1, categoryAppViewHolder.star2, categoryAppViewHolder.star3, categoryAppViewHolder.star4, categoryAppViewHolder.star5);
            // Positions 0 to 3 form the first row, whose up key goes to the sort tab. Every other
            // row gets a listener that handles nothing, which replaces one left on a recycled
            // holder.
            if (i == 0 || i == 1 || i == 2 || i == 3) {
                categoryAppViewHolder.itemLayout.setOnKeyListener(new FocusSortTabKeyListener(this));
            } else {
                categoryAppViewHolder.itemLayout.setOnKeyListener(new NoOpKeyListener(this));
            }
            if (i == this.highlightedPosition) {
                new Handler().postDelayed(new FocusItemTask(this, categoryAppViewHolder), this.focusDelay);
            }
            // Entry ids are group5000 plus the position; the focus links below depend on this when
            // they add 1 or 4.
            categoryAppViewHolder.itemLayout.setId(RequestCodes.group5000 + i);
            //一行四个,第一列向左指向 leftFocusBaseId 对应的左侧项
            if (i % 4 == 0) {
                categoryAppViewHolder.itemLayout.setNextFocusLeftId(RequestCodes.group4000 + this.leftFocusBaseId);
            } else {
                categoryAppViewHolder.itemLayout.setNextFocusLeftId(View.NO_ID);
            }
            // The last entry and every fourth entry point right to themselves, so right never
            // leaves the row: position 3 keeps its own id, while position 2 points to position 3.
            if (i >= this.items.size() - 1) {//以最后一个作为尾巴
                categoryAppViewHolder.itemLayout.setNextFocusRightId(categoryAppViewHolder.itemLayout.getId());
            } else {
                if ((i + 1) % 4 == 0) {
                    categoryAppViewHolder.itemLayout.setNextFocusRightId(categoryAppViewHolder.itemLayout.getId());
                } else {
                    categoryAppViewHolder.itemLayout.setNextFocusRightId(categoryAppViewHolder.itemLayout.getId() + 1);
                }
            }
            //计算向下的下个
            if (this.items.size() % 4 == 0) {
                // With 8 entries, positions 4 to 7 stay put on down, and position 1 moves to
                // position 5 when 5 is below 8 minus offset.
                if (i >= this.items.size() - 4 && i <= this.items.size() - 1) {
                    //数量为四的倍数时,最后一行向下停在自身
                    categoryAppViewHolder.itemLayout.setNextFocusDownId(categoryAppViewHolder.itemLayout.getId());
                } else if (i + 4 < this.items.size() - offset) {
                    categoryAppViewHolder.itemLayout.setNextFocusDownId(categoryAppViewHolder.itemLayout.getId() + 4);
                } else {
                    categoryAppViewHolder.itemLayout.setNextFocusDownId(RequestCodes.group5000 + this.items.size() - offset - 1);
                }
            } else if (i >= this.items.size() - (this.items.size() % 4) && i <= this.items.size() - 1) {
                categoryAppViewHolder.itemLayout.setNextFocusDownId(categoryAppViewHolder.itemLayout.getId());
            } else if (i + 4 < this.items.size()) {
                categoryAppViewHolder.itemLayout.setNextFocusDownId(categoryAppViewHolder.itemLayout.getId() + 4);
            } else {
                categoryAppViewHolder.itemLayout.setNextFocusDownId(RequestCodes.group5000 + this.items.size() - offset - 1);
            }
            // Up always targets the id four lower, one row up; FocusSortTabKeyListener consumes
            // the first row's up key before this link is used.
            categoryAppViewHolder.itemLayout.setNextFocusUpId(categoryAppViewHolder.itemLayout.getId() - 4);
            categoryAppViewHolder.itemLayout.setOnFocusChangeListener(new ItemFocusListener(this, categoryApp, i, categoryAppViewHolder));
            categoryAppViewHolder.itemLayout.setOnClickListener(new ItemClickListener(this, categoryApp));
        } else if (this.currentPage < this.totalPageCount) {
            // The footer parks focus while the next page loads, unless a sort tab or the sub-category
            // column keeps it (focusedPosition -1).
            if (((AppCategoryActivity) this.context).focusedPosition != -1) {
                ((LoadMoreViewHolder) viewHolder).loadMoreView.requestFocus();
            }
            // Called on every bind of the footer while pages remain, so the listener can fire more
            // than once for the same page.
            if (this.completeListener != null) {
                this.completeListener.onComplete();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = this.inflater.inflate(i, viewGroup, false);
        if (i == R.layout.item_load_more) {
            return new LoadMoreViewHolder(inflate);
        }
        return new CategoryAppViewHolder(inflate);
    }

    /**
     * Arguments in order are left focus base id, offset, current page and total page count. The
     * context must be an AppCategoryActivity, because the footer and the first-row key listener
     * cast it.
     */
    public CategoryAppAdapter(Context context2, List<AppDetailsModel> list, int i, int i2, int i3, int i4) {
        this.items = list;
        this.context = context2;
        this.leftFocusBaseId = i;
        this.offset = i2;
        this.currentPage = i3;
        this.totalPageCount = i4;
        this.inflater = LayoutInflater.from(context2);
    }
}
