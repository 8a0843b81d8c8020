/*
 * Binds RelatedModel entries into RecyclerView cells with a poster and a name, inflating whatever
 * layout id the caller passes. Each bind attaches new click, focus and key listeners that read
 * itemListener and context back from this adapter, and the key listener casts context to
 * DetailFilmActivity. Nothing here calls a notify method, so hideIcons and list changes take
 * effect only when the caller triggers a rebind.
 */
package com.nortator.tvos.appstore.appmodule.detailtv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.appmodule.detailtv.model.RelatedModel;
import com.nortator.tvos.appstore.config.RequestCodes;
import com.nortator.tvos.appstore.widget.recyclerview.RecyclerItemListener;

import java.util.List;

public final class RelatedAdapter extends RecyclerView.Adapter{

    RecyclerItemListener<RelatedModel> itemListener;
    Context context;
    private List<RelatedModel> items;
    /**
     * The layout must hold the ids that RelatedViewHolder looks up.
     */
    private int layoutId;
    private boolean iconsHidden;

    public RelatedAdapter(Context context, List<RelatedModel> items, int layoutId) {
        this.items = items;
        this.layoutId = layoutId;
        this.context = context;
    }

    public void setItemListener(RecyclerItemListener<RelatedModel> l) {
        itemListener = l;
    }

    public void hideIcons(boolean hide) {
        iconsHidden = hide;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        RelatedViewHolder rvHolder = (RelatedViewHolder) holder;
        final RelatedModel model = this.items.get(position);
        // The item view's tag is the model itself, unlike the player list, which tags its cell
        // with the holder.
        rvHolder.itemView.setTag(model);

        // A null or empty name is shown as a single space.
        rvHolder.name.setText(TextUtils.isEmpty(model.getName()) ? " " : model.getName());
        rvHolder.poster.showImageWithPlaceholder(iconsHidden ? null : model.getPoster(),
                R.drawable.default_260_365);

        // Set internal Id
        rvHolder.metroView.setId(RequestCodes.group40000 + position);
        // Delegate key event to activity
        rvHolder.metroView.setOnKeyListener(new RelatedKeyListener(this, position));
        //监听点击事件
        rvHolder.metroView.setOnClickListener(new RelatedClickListener(this, model));
        rvHolder.metroView.setOnFocusChangeListener(new RelatedFocusListener(this, model, position, rvHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is taken from the parent's context on each creation rather than being kept
        // in a field.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(layoutId, parent, false);
        RelatedViewHolder holder = new RelatedViewHolder(view);
        return holder;
    }

}
