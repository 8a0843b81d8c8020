/*
 * Binds a list of app details to a four-column grid for D-pad navigation. Each bound row gets view
 * id group5000 plus its position, and its up, right and down focus targets are computed from that
 * id. First-column rows also route left to this grid's tab. Clicks and focus go through per-row
 * listeners to the shared item listener, and setSelectedPosition makes a row take focus when it is
 * next bound.
 */
package com.nortator.tvos.appstore.appmodule.app.newarrival;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.util.CommonUtils;
import com.nortator.tvos.appstore.appmodule.basemodule.model.AppDetailsModel;
import com.nortator.tvos.appstore.config.RequestCodes;
import com.nortator.tvos.appstore.widget.AsyncImageView;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.ArrayList;
import java.util.List;

public final class NewArrivalAdapter extends android.support.v7.widget.RecyclerView.Adapter
{

    private List<AppDetailsModel> appList;
    private Context context;
    private LayoutInflater inflater;
    private final int focusMessageId;
    private Handler handler;
    RecyclerItemListener<AppDetailsModel> itemListener;
    /**
     * Trailing items that down moves skip: the fallback down target is index size - rowOffset - 1.
     */
    private int rowOffset;
    /**
     * Position to focus on its next bind, or -1 for none.
     */
    private int selectedPosition;
    /**
     * When true, rows with an icon URL pass null instead of the URL to showImageWithPlaceholder.
     */
    private boolean skipIcons;
    /**
     * Tab type; TabKeyListener maps 0, 1 and 2 to tab views.
     */
    int tabType;

    public NewArrivalAdapter(Context context1, List<AppDetailsModel> list, int type, int offset)
    {
        appList = new ArrayList<AppDetailsModel>();
        selectedPosition = -1;
        rowOffset = 0;
        focusMessageId = 123;
        handler = new FocusHandler(this);
        context = context1;
        appList = list;
        tabType = type;
        inflater = LayoutInflater.from(context);
        rowOffset = offset;
    }

    public final void clear()
    {
        if(appList != null)
        {
            appList.clear();
            // Drops a pending focus request so it cannot fire on a row from the old data.
            handler.removeMessages(123);
        }
    }

    @Override
    public final int getItemCount()
    {
        int i;
        if(appList != null)
            i = appList.size();
        else
            i = 0;
        return i;
    }

    @Override
    public final void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder viewholder, int i)
    {
        ItemViewHolder itemviewholder = (ItemViewHolder)viewholder;
        AppDetailsModel appdetailsmodel = appList.get(i);
        if(appdetailsmodel != null)
        {
            // Entries flagged isFalseData keep their position but are hidden; 8 is View.GONE and 0
            // is View.VISIBLE.
            if(appdetailsmodel.isFalseData)
                itemviewholder.rootLayout.setVisibility(8);
            else
                itemviewholder.rootLayout.setVisibility(0);
            // Encoding the position in the id lets each neighbour target be this id plus an
            // offset; position 6 gets group5000 + 6.
            itemviewholder.rootLayout.setId(RequestCodes.group5000 + i);
            if(TextUtils.isEmpty(appdetailsmodel.iconUrl))
            {
                itemviewholder.icon.setImageResource(R.drawable.icon_default);
            } else
            {
                AsyncImageView asyncimageview = itemviewholder.icon;
                String s;
                if(skipIcons)
                    s = null;
                else
                    s = appdetailsmodel.iconUrl;
                asyncimageview.showImageWithPlaceholder(s, R.drawable.icon_default);
            }
            itemviewholder.nameText.setText(appdetailsmodel.name);
            CommonUtils.setRatingStars(appdetailsmodel.score, R.drawable.star2, R.drawable.star_half, R.drawable.star1, itemviewholder.star1, itemviewholder.star2, itemviewholder.star3, itemviewholder.star4, itemviewholder.star5);
            itemviewholder.labelText.setText(appdetailsmodel.intr);
            // Cancels any earlier focus request and posts this row's layout to gain focus 100 ms
            // later, then resets selectedPosition so later rebinds do not refocus it.
            if(i == selectedPosition)
            {
                handler.removeMessages(123);
                Message message = new Message();
                message.what = 123;
                message.obj = itemviewholder.rootLayout;
                handler.sendMessageDelayed(message, 100L);
                selectedPosition = -1;
            }
            // Listeners are recreated on each bind because a recycled holder may now show a
            // different position and model.
            itemviewholder.rootLayout.setOnClickListener(new ItemClickListener(this, appdetailsmodel));
            // Only first-column rows (position divisible by 4) route left to a tab; other rows
            // clear the key listener and left target a recycled view may carry.
            if(i % 4 == 0)
                itemviewholder.rootLayout.setOnKeyListener(new TabKeyListener(this, itemviewholder));
            else
            {
                itemviewholder.rootLayout.setOnKeyListener(null);
                itemviewholder.rootLayout.setNextFocusLeftId(View.NO_ID);
            }
            itemviewholder.rootLayout.setOnFocusChangeListener(new ItemFocusListener(this, appdetailsmodel, i, itemviewholder));
            // The grid is four columns wide; D-pad focus moves by view id between neighbouring items.
            if(i == 0 || i == 1 || i == 2 || i == 3)
                itemviewholder.rootLayout.setNextFocusUpId(itemviewholder.rootLayout.getId());
            else
                itemviewholder.rootLayout.setNextFocusUpId(-4 + itemviewholder.rootLayout.getId());
            // The last item points right to itself; every other item points to the next id, so
            // position 3 moves right to position 4 on the next row.
            if(i >= -1 + appList.size())
                itemviewholder.rootLayout.setNextFocusRightId(itemviewholder.rootLayout.getId());
            else
                itemviewholder.rootLayout.setNextFocusRightId(1 + itemviewholder.rootLayout.getId());
            // Down targets with rowOffset 0: with 8 items, positions 4 to 7 point to themselves
            // and 0 to 3 move +4; with 10 items, 8 and 9 point to themselves, 0 to 5 move +4, and
            // 6 and 7, with nothing below, go to index 9, that is size - rowOffset - 1.
            if(appList.size() % 4 == 0)
            {
                if(i >= -4 + appList.size() && i <= -1 + appList.size())
                    itemviewholder.rootLayout.setNextFocusDownId(itemviewholder.rootLayout.getId());
                else
                if(i + 4 < -rowOffset + appList.size())
                    itemviewholder.rootLayout.setNextFocusDownId(4 + itemviewholder.rootLayout.getId());
                else
                    itemviewholder.rootLayout.setNextFocusDownId(RequestCodes.group5000 + appList.size() - rowOffset - 1);
            } else
            if(i >= -(appList.size() % 4) + appList.size() && i <= -1 + appList.size())
                itemviewholder.rootLayout.setNextFocusDownId(itemviewholder.rootLayout.getId());
            else
            if(i + 4 < appList.size())
                itemviewholder.rootLayout.setNextFocusDownId(4 + itemviewholder.rootLayout.getId());
            else
                itemviewholder.rootLayout.setNextFocusDownId(RequestCodes.group5000 + appList.size() - rowOffset - 1);
        }
    }

    @Override
    public final android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        View view;
        view = inflater.inflate(R.layout.item_new_arrival, viewgroup, false);
        ItemViewHolder itemviewholder = new ItemViewHolder(this, view);
        return itemviewholder;
    }

    public final void setItemListener(RecyclerItemListener<AppDetailsModel> listener)
    {
        itemListener = listener;
    }

    /**
     * Rebinds that row, which then posts the focus request in onBindViewHolder.
     */
    public final void setSelectedPosition(int position)
    {
        selectedPosition = position;
        notifyItemChanged(position);
    }

    public final void setSkipIcons(boolean flag)
    {
        skipIcons = flag;
    }
}
